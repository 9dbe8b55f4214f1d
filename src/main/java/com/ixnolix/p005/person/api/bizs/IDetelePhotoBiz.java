/*
 * Contract for deleting one photo from the user's album by its id.
 */
package com.ixnolix.p005.person.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IDetelePhotoBiz {
    /**
     * 删除相册中的一张照片
     */
    void detelePhoto(Context context, String id, IResultCallback callBack);
}
