package com.duanqu.qupai.upload;

import android.content.Intent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

abstract class HttpUploadRequest {
    private final String url;
    private final String uploadId;
    private String method = "POST";
    private String customUserAgent;
    private final ArrayList<NameValue> headers;
    private int maxRetries;
    private String json;


    /**
     * Requests start with POST, no headers and zero retries until the setters change them.
     */
    public HttpUploadRequest(final String uploadId, final String serverUrl) {
        this.url = serverUrl;
        this.uploadId = uploadId;
        this.headers = new ArrayList<>();
        this.maxRetries = 0;
    }

    /**
     * Adds a header parameter to the internal headers list.
     *
     * @param headerName  name of the header
     * @param headerValue value of the header
     * @return current request
     */
    public HttpUploadRequest addHeader(final String headerName, final String headerValue) {
        headers.add(new NameValue(headerName, headerValue));
        return this;
    }


    protected final String getCustomUserAgent() {
        return customUserAgent;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the intent.
     */
    protected ArrayList<NameValue> getHeaders() {
        return headers;
    }

    public String getJson() {
        return json;
    }


    protected final int getMaxRetries() {

        return maxRetries;
    }

    protected String getMethod() {
        return method;
    }

    protected String getServerUrl() {

        return url;
    }

    protected String getUploadId() {
        return uploadId;
    }

    /**
     * Null values such as an unset JSON or user agent are put into the intent as they are. The
     * headers go in as a parcelable list.
     */
    protected void initializeIntent(final Intent intent) {
        intent.setAction(UploadService.getActionUpload());

        intent.putExtra(AuthService.PARAM_ID, getUploadId());
        intent.putExtra(AuthService.PARAM_URL, getServerUrl());
        intent.putExtra(AuthService.PARAM_METHOD, getMethod());
        intent.putExtra(AuthService.PARAM_CUSTOM_USER_AGENT, getCustomUserAgent());
        intent.putExtra(AuthService.PARAM_MAX_RETRIES, getMaxRetries());
        intent.putExtra(AuthService.ACTION_JSON, getJson());
        intent.putParcelableArrayListExtra(AuthService.PARAM_REQUEST_HEADERS, getHeaders());
    }

    /**
     * Sets the user agent to recognize requests.
     *
     * @param userAgent string with user agent identifier
     * @return current request
     */
    public HttpUploadRequest setCustomUserAgent(final String userAgent) {
        this.customUserAgent = userAgent;
        return this;
    }


    public HttpUploadRequest setJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * @param maxRetries number of retries of failed uploads
     * @return current request
     */
    public HttpUploadRequest setMaxRetries(final int maxRetries) {
        // Negative values are clamped to 0, so the stored count is never below zero.
        if (maxRetries < 0) {
            this.maxRetries = 0;
            return this;
        }
        this.maxRetries = maxRetries;
        return this;
    }

    /**
     * You can specify other HTTP methods like PUT for your request. By default it is POST.
     *
     * @param method HTTP method string
     * @return current request
     */
    public HttpUploadRequest setMethod(final String method) {
        // A null or empty method leaves the current one unchanged, POST by default.
        if (method != null && method.length() > 0) {
            this.method = method;
        }

        return this;
    }


    /**
     * Starts the auth request with current parameters. It first checks all fields and returns
     * an exception if there is an error in them.
     *
     * @throws IllegalArgumentException fields are malformed. You should check the fields and
     *                                  pass valid values.
     * @throws MalformedURLException    URL is malformed. Please pass a valid one.
     */
    public void startAuth() throws IllegalArgumentException, MalformedURLException {
        // Validation runs first, so no intent is built or dispatched for a bad URL.
        validate();
        final Intent intent = new Intent();
        initializeIntent(intent);
        intent.putExtra(AuthService.REQUEST_TYPE, AuthService.getRequestType());
        // Dispatched synchronously: AuthService.startUp runs the task on this same thread.
        AuthService.getInstance().startUp(intent);
    }

    /**
     * Starts the track request with current parameters. It first checks all fields and returns
     * an exception if there is an error in them.
     *
     * @throws IllegalArgumentException fields are malformed. You should check the fields and
     *                                  pass valid values.
     * @throws MalformedURLException    URL is malformed. Please pass a valid one.
     */
    public void startTrack() throws IllegalArgumentException, MalformedURLException {
        validate();
        final Intent intent = new Intent();
        initializeIntent(intent);
        intent.putExtra(AuthService.REQUEST_TYPE, TrackService.getRequestType());
        TrackService.getInstance().startUp(intent);
    }

    /**
     * Starts the upload service with current parameters. It first checks all fields and returns
     * an exception if there is an error in them.
     *
     * @throws IllegalArgumentException fields are malformed. You should check the fields and
     *                                  pass valid values.
     * @throws MalformedURLException    URL is malformed. Please pass a valid one.
     */
    public void startUpload() throws IllegalArgumentException, MalformedURLException {
        validate();
        final Intent intent = new Intent();
        // The request type is put before initializeIntent here and after it in the other start
        // methods. initializeIntent does not write REQUEST_TYPE, so the order has no effect.
        intent.putExtra(AuthService.REQUEST_TYPE, UploadService.getRequestType());
        initializeIntent(intent);
        UploadService.getInstance().startUp(intent);
    }

    /**
     * Validates the current request data before the actual upload.
     */
    protected void validate() throws IllegalArgumentException, MalformedURLException {

        if (url == null || "".equals(url))
            throw new IllegalArgumentException("Request URL cannot be either null or empty");
        if (!(url.startsWith("http://") || url.startsWith("https://")))
            throw new IllegalArgumentException("Specify either http:// or https:// as protocol");
        // checks the URL syntax
        //noinspection ResultOfObjectAllocationIgnored
        new URL(url);
    }



}
