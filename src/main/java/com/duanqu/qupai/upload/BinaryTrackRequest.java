package com.duanqu.qupai.upload;

/**
 * An analytics request: a JSON body POSTed to the tracking URL.
 */
public class BinaryTrackRequest extends HttpUploadRequest {

    public BinaryTrackRequest(String uploadId, String serverUrl) {
        super(uploadId, serverUrl);
    }
}
