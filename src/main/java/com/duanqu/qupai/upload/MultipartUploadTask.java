/*
 * Builds a multipart/form-data body from the intent's parameter and file lists, each treated as
 * empty when absent. Each parameter becomes a part with its value inline, each file a part of
 * header, raw bytes and a CRLF, and one closing delimiter ends the body. getBodyLength adds up the
 * same bytes writeBody sends, part by part, because the base task streams in fixed-length mode.
 */
package com.duanqu.qupai.upload;

import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * multipart/form-data request: the parameters, then the files.
 */
class MultipartUploadTask extends HttpUploadTask {

    /**
     * Must not occur inside any parameter value or file content, or the receiver would split the
     * body there.
     */
    private static final String BOUNDARY = "----QupaiBoundary7MA4YWxkTrZu0gW";
    private static final String CRLF = "\r\n";

    private final ArrayList<NameValue> _Parameters;
    private final ArrayList<MultipartUploadFile> _Files;

    MultipartUploadTask(AuthService service, Intent intent) {
        super(service, intent);
        _Parameters = list(intent.<NameValue>getParcelableArrayListExtra(AuthService.PARAM_REQUEST_PARAMETERS));
        _Files = list(intent.<MultipartUploadFile>getParcelableArrayListExtra(AuthService.PARAM_FILES));
    }

    MultipartUploadTask(UploadService service, Intent intent) {
        super(service, intent);
        _Parameters = list(intent.<NameValue>getParcelableArrayListExtra(AuthService.PARAM_REQUEST_PARAMETERS));
        _Files = list(intent.<MultipartUploadFile>getParcelableArrayListExtra(AuthService.PARAM_FILES));
    }

    private static <T> ArrayList<T> list(ArrayList<T> l) {
        return l != null ? l : new ArrayList<T>();
    }

    @Override
    protected HttpURLConnection getHttpURLConnection() throws IOException {
        HttpURLConnection c = super.getHttpURLConnection();
        // Declares the boundary that the part headers and the trailer use.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        return c;
    }

    private static byte[] paramHeader(NameValue p) throws UnsupportedEncodingException {
        return ("--" + BOUNDARY + CRLF + "Content-Disposition: form-data; name=\"" + p.name + "\""
                + CRLF + CRLF + p.value + CRLF).getBytes("UTF-8");
    }

    private static byte[] fileHeader(MultipartUploadFile f) throws UnsupportedEncodingException {
        return ("--" + BOUNDARY + CRLF + "Content-Disposition: form-data; name=\"" + f.paramName
                + "\"; filename=\"" + f.fileName + "\"" + CRLF + "Content-Type: " + f.contentType
                + CRLF + CRLF).getBytes("UTF-8");
    }

    private static byte[] trailer() throws UnsupportedEncodingException {
        return ("--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8");
    }

    @Override
    protected long getBodyLength() throws UnsupportedEncodingException {
        long len = trailer().length;
        for (NameValue p : _Parameters) len += paramHeader(p).length;
        // The + 2 is the CRLF written after each file's bytes; e.g. a 1000-byte file adds its
        // header length plus 1002.
        for (MultipartUploadFile f : _Files) len += fileHeader(f).length + new File(f.path).length() + 2;
        return len;
    }

    @Override
    protected void writeBody() throws IOException {
        // Parameters go before any file, matching the order summed in getBodyLength.
        for (NameValue p : _Parameters) requestStream.write(paramHeader(p));
        // One buffer is reused for every file.
        byte[] buf = new byte[8192];
        for (MultipartUploadFile f : _Files) {
            requestStream.write(fileHeader(f));
            InputStream in = new FileInputStream(f.path);
            try {
                for (int n; (n = in.read(buf)) > 0; ) requestStream.write(buf, 0, n);
            } finally {
                in.close();
            }
            requestStream.write(CRLF.getBytes("UTF-8"));
        }
        // The closing delimiter ends with two dashes; it is the trailer counted first in
        // getBodyLength.
        requestStream.write(trailer());
    }
}
