/*
 * Sends a JSON string taken from the intent's ACTION_JSON extra as a raw application/json request
 * body, closing the connection after the request.
 */
package com.duanqu.qupai.upload;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class BinaryTrackTask extends HttpUploadTask {
    private final String json;


    BinaryTrackTask(AuthService service, Intent intent) {
        super(service, intent);
        // extract params
        json = intent.getStringExtra(AuthService.ACTION_JSON);

    }

    /**
     * Counts bytes in the platform default charset, matching exactly what writeBody writes. A null
     * or empty string gives 0.
     */
    private long getJsonLength() throws UnsupportedEncodingException {

        long totalLength = 0;
        if (!TextUtils.isEmpty(json))
            totalLength = json.getBytes().length;

        return totalLength;
    }


    @Override
    protected long getBodyLength() throws UnsupportedEncodingException {
        return getJsonLength();
    }

    @Override
    protected HttpURLConnection getHttpURLConnection() throws IOException {
        HttpURLConnection connection = super.getHttpURLConnection();
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
    }

    /**
     * must be json object String.
     *
     * @throws IOException
     */
    @Override
    protected void writeBody() throws IOException {
        // A null or empty string writes nothing, consistent with a zero body length. Write errors
        // are caught and printed here, so the caller never sees them. The full JSON is logged at
        // error level.
        if (!TextUtils.isEmpty(json))
            try {
                Log.e("event", "lastJson:" + json);
                requestStream.write(json.getBytes(), 0, json.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }

    }
}
