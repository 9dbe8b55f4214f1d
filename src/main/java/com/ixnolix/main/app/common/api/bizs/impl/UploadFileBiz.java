/*
 * Turns local file paths into multipart parts, sends them through the inherited request helper and
 * reports the outcome through an IResultCallback. Both methods follow the same steps: prepare the
 * upload service, build one part per path, then either send the request or fail locally.
 */
package com.ixnolix.main.app.common.api.bizs.impl;

import android.content.Context;

import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.bizs.IUploadFileBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadFileBiz extends BaseBiz implements IUploadFileBiz {

    @Override
    public void uploadFiles(Context context, IResultCallback callback, String... pathnames) {
        // Runs before apiUploadService is read further down.
        super.initAPIUploadService();

        MultipartBody.Part parts[] = null;
        // Only a null array skips part building. An empty array yields a zero-length parts array,
        // and that array is still sent.
        if (pathnames != null) {
            parts = new MultipartBody.Part[pathnames.length];
            for (int i = 0; i < pathnames.length; i++) {
                File file = new File(pathnames[i]);
                // Each path becomes one part under the form field aFile, named after the file
                // itself. For example, /sdcard/a.txt is sent as a.txt.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                parts[i] = MultipartBody.Part.createFormData("aFile", file.getName(), requestBody);
            }
        }

        if (parts != null) {
            super.request(context, apiUploadService.uploadFiles(parts), callback);
        } else {
            // Reached only when pathnames was null. The callback gets code 9999 with this message,
            // and no network call is made.
            String errorMsg = "请至少上传1个文件";
            LogUtil.e("UploadFileBiz", errorMsg);
            callback.failure(9999, errorMsg);
        }
    }

    /**
     * 上传图片
     *
     * @param context
     * @param pathnames
     * @param callback
     */
    @Override
    public void uploadImages(Context context, IResultCallback callback, String... pathnames) {
        super.initAPIUploadService();

        MultipartBody.Part parts[] = null;
        if (pathnames != null) {
            parts = new MultipartBody.Part[pathnames.length];
            for (int i = 0; i < pathnames.length; i++) {
                File file = new File(pathnames[i]);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                parts[i] = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
            }
        }

        if (parts != null) {
            super.request(context, apiUploadService.uploadFiles(parts), callback);
        } else {
            String errorMsg = "请至少上传1张图片";
            LogUtil.e("UploadFileBiz", errorMsg);
            callback.failure(9999, errorMsg);
        }
    }
}
