/* Stand-in for the Ping++ SDK's web payment channel base (not in the repo), written from the
 * channel classes in com.pingplusplus.android.channel. It shows the channel's page in a WebView
 * inside PaymentActivity; the stand-in never reports a payment as made. */
package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebPaymentChannel {

    protected PaymentActivity activity;
    protected WebView webView;
    protected String channel;
    protected String url;
    protected ValueCallback<Uri[]> filePathCallback;

    public WebPaymentChannel(Activity activity, JSONObject jsonCharge) {
        this.activity = (PaymentActivity) activity;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        activity.setContentView(webView);
        setupWebView();
        try {
            parseCredential(jsonCharge);
        } catch (JSONException e) {
            this.activity.setResultAndFinish("fail", "invalid_credential");
        }
    }

    protected abstract void setupWebView();

    protected abstract void parseCredential(JSONObject jsonCharge) throws JSONException;

    /** Opens the page, as a POST when there is a body. */
    protected void postUrl(String url, byte[] postData) {
        if (postData == null) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, postData);
        }
    }
}
