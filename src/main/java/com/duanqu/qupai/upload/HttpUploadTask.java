/*
 * Runs one HTTP request described by intent extras: the URL, the method (POST when absent), an
 * optional user agent, extra headers and a retry count. Subclasses supply the body through
 * getBodyLength and writeBody, and writeBody writes to requestStream after run has opened it. run
 * makes up to maxRetries + 1 attempts; any HTTP response ends the loop, and only exceptions cause
 * another try. The outcome goes to the UploadService if one was given, otherwise to the
 * AuthService, and to the AuthService only for the auth request type.
 */
package com.duanqu.qupai.upload;

import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * One HTTP request built from a request intent, retried up to maxRetries times. The result goes to
 * the service that runs it: auth requests to AuthService, uploads to UploadService; track requests
 * report to no one.
 */
public abstract class HttpUploadTask implements Runnable {

    private static final String TAG = "HttpUploadTask";

    private final AuthService _AuthService;
    private final UploadService _UploadService;
    private final int _RequestType;
    protected final String uploadId;
    private final String _Url;
    private final String _Method;
    private final String _UserAgent;
    private final int _MaxRetries;
    private final ArrayList<NameValue> _Headers;
    /**
     * Opened by run before each writeBody call; subclasses write to it only inside writeBody.
     */
    protected OutputStream requestStream;

    HttpUploadTask(AuthService service, Intent intent) {
        this(service, null, intent);
    }

    HttpUploadTask(UploadService service, Intent intent) {
        this(null, service, intent);
    }

    private HttpUploadTask(AuthService auth, UploadService upload, Intent intent) {
        _AuthService = auth;
        _UploadService = upload;
        // -1 when the extra is missing; the AuthService hears of a result only when this equals
        // AuthService.getRequestType().
        _RequestType = intent.getIntExtra(AuthService.REQUEST_TYPE, -1);
        uploadId = intent.getStringExtra(AuthService.PARAM_ID);
        _Url = intent.getStringExtra(AuthService.PARAM_URL);
        String method = intent.getStringExtra(AuthService.PARAM_METHOD);
        _Method = method != null ? method : "POST";
        _UserAgent = intent.getStringExtra(AuthService.PARAM_CUSTOM_USER_AGENT);
        // 0 retries means a single attempt.
        _MaxRetries = intent.getIntExtra(AuthService.PARAM_MAX_RETRIES, 0);
        ArrayList<NameValue> headers = intent.getParcelableArrayListExtra(AuthService.PARAM_REQUEST_HEADERS);
        _Headers = headers != null ? headers : new ArrayList<NameValue>();
    }

    protected abstract long getBodyLength() throws UnsupportedEncodingException;

    protected abstract void writeBody() throws IOException;

    protected HttpURLConnection getHttpURLConnection() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(_Url).openConnection();
        c.setDoInput(true);
        c.setDoOutput(true);
        c.setUseCaches(false);
        c.setRequestMethod(_Method);
        if (_UserAgent != null) c.setRequestProperty("User-Agent", _UserAgent);
        for (NameValue h : _Headers) c.setRequestProperty(h.name, h.value);
        return c;
    }

    @Override
    public void run() {
        Exception last = null;
        // E.g. maxRetries 2 gives attempts 0, 1 and 2, three tries in all.
        for (int attempt = 0; attempt <= _MaxRetries; attempt++) {
            HttpURLConnection c = null;
            try {
                c = getHttpURLConnection();
                // Fixed-length streaming sends the body without buffering it, so the bytes
                // writeBody writes must match getBodyLength exactly.
                c.setFixedLengthStreamingMode((int) getBodyLength());
                requestStream = c.getOutputStream();
                writeBody();
                requestStream.close();
                int code = c.getResponseCode();
                // Non-2xx bodies come from the error stream, which can be null; read turns null
                // into an empty string.
                InputStream in = code / 100 == 2 ? c.getInputStream() : c.getErrorStream();
                String body = read(in);
                if (code / 100 == 2) onComplete(code, body); else onError(code, body);
                // Any response counts as final, so a 4xx or 5xx is reported once and not retried.
                return;
            } catch (Exception e) {
                last = e;
                Log.w(TAG, "request failed: " + _Url, e);
            } finally {
                // Runs on the return path too, after the callbacks have fired.
                if (c != null) c.disconnect();
            }
        }
        // Reached only when every attempt threw; code 0 marks that no response arrived, passed
        // with the last exception's message.
        onError(0, last != null ? last.getMessage() : null);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private void onComplete(int code, String body) {
        // An upload task reports with its uploadId; without an UploadService a result goes to the
        // AuthService only for the auth request type, and otherwise to no one.
        if (_UploadService != null) _UploadService.onUploadComplte(uploadId, code, body);
        else if (_RequestType == AuthService.getRequestType()) _AuthService.onAuthComplte(code, body);
    }

    private void onError(int code, String message) {
        if (_UploadService != null) _UploadService.onUploadError(uploadId, code, message);
        else if (_RequestType == AuthService.getRequestType()) _AuthService.onAuthError(code, message);
    }
}
