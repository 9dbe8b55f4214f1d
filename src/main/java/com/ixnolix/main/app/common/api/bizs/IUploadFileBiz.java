/*
 * Declares the two upload operations. Each takes a context, a result callback and any number of
 * file paths.
 */
package com.ixnolix.main.app.common.api.bizs;

import android.content.Context;

import com.ixnolix.main.app.common.api.callback.IResultCallback;

public interface IUploadFileBiz {
    void uploadFiles(Context context, IResultCallback callback, String... pathnames);

    void uploadImages(Context context, IResultCallback callback, String... pathnames);
}
