/*
 * Retrofit interface for multipart file uploads, built by BaseBiz through
 * APIServiceGenerator.createUploadService.
 */
package com.ixnolix.p005.app.common.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/*
 * 文件服务接口定义
 */
public interface APIUploadService {

    /**
     * Each upload carries a fixed channel header, and each vararg becomes one part.
     */
    @Headers({"channel:liaomeiapp"})
    @Multipart
    @POST("upload")
    Call<ResponseBody> uploadFiles(@Part MultipartBody.Part... requirements);
}
