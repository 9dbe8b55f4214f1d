/*
 * Callbacks that report an upload job's completion, failure and byte progress, each keyed by its
 * job id.
 */
package com.duanqu.qupai.upload;

public interface QupaiUploadListener {
    /** 上传成功
     */
    void onUploadComplte(String jobId,int code, String msg);
    
    /** 上传出错
     */
    void onUploadError(String jobId,int code, String msg);

    /** 上传进度
     */
    void onUploadProgress(String jobId,long uploadedBtyes, long totalBytes);
}
