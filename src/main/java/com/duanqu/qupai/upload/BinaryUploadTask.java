/*
 * Sends one file as the raw request body, taking the path of the first entry in the intent's file
 * list. With no list, or an empty one, the body is empty and its length 0.
 */
package com.duanqu.qupai.upload;

import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Uploads the request's first file as the raw body.
 */
class BinaryUploadTask extends HttpUploadTask {

    private final File _File;

    BinaryUploadTask(UploadService service, Intent intent) {
        super(service, intent);
        ArrayList<MultipartUploadFile> files = intent.getParcelableArrayListExtra(AuthService.PARAM_FILES);
        _File = files == null || files.isEmpty() ? null : new File(files.get(0).path);
    }

    @Override
    protected long getBodyLength() {
        // Must equal the bytes writeBody sends, because the base task streams in fixed-length
        // mode.
        return _File == null ? 0 : _File.length();
    }

    @Override
    protected void writeBody() throws IOException {
        if (_File == null) return;
        InputStream in = new FileInputStream(_File);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) requestStream.write(buf, 0, n);
        } finally {
            in.close();
        }
    }
}
