/*
 * Loads a WebView payment page whose address is read straight from the charge, for whatever
 * channel the charge names. It installs both a WebViewClient and a WebChromeClient. It can also
 * open an image picker whose result the hosting activity receives under request code 2.
 */
package com.pingplusplus.android.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.pingplusplus.android.WebPaymentChannel;

import org.json.JSONObject;

public class ChannelWebChannel extends WebPaymentChannel {

    private boolean progressShown = true;

    public ChannelWebChannel(Activity activity, JSONObject jsonCharge) {
        super(activity, jsonCharge);
    }

    /**
     * Stores the callback in the inherited filePathCallback field before the chooser starts, and
     * offers only openable image content.
     */
    private void openImageChooser(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, i);
        intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void setupWebView() {
        webView.setWebViewClient(new ChannelWebViewClient(this, webView));
        webView.setWebChromeClient(new ChannelWebChromeClient(this, webView));
    }

    @Override
    protected void parseCredential(JSONObject jsonCharge) {
        channel = jsonCharge.optString("channel");

        JSONObject jsonCredential = jsonCharge.optJSONObject("credential");
        // For qgbc_wap the credential entry is an object holding url; for any other channel the
        // entry itself is the URL string. The charge must carry a credential object, since
        // optJSONObject returns null otherwise.
        if (!"qgbc_wap".equals(channel)) {
            url = jsonCredential.optString(channel);
        } else {
            url = jsonCredential.optJSONObject(channel).optString("url");
        }
        postUrl(url, null);
    }
}
