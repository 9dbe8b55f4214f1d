/*
 * Turns a charge's bfb_wap credential into a GET URL for a WebView payment page. setupWebView
 * attaches this channel's WebViewClient. parseCredential reads the charge and sets the inherited
 * channel and url fields. It then loads a bundled asset page rather than the target itself.
 */
package com.pingplusplus.android.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.pingplusplus.android.WebPaymentChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BfbWapChannel extends WebPaymentChannel {

    private boolean showProgress = true;
    /**
     * Copied from extra.result_url; optString leaves it empty, not null, when the key is absent.
     */
    private String resultUrl;

    public BfbWapChannel(Activity activity, JSONObject jsonCharge) {
        super(activity, jsonCharge);
    }

    @Override
    protected void setupWebView() {
        webView.setWebViewClient(new BfbWapWebViewClient(this, webView));
    }

    @Override
    protected void parseCredential(JSONObject jsonCharge) throws JSONException {
        channel = "bfb_wap";

        JSONObject jsonExtra = jsonCharge.getJSONObject("extra");
        resultUrl = jsonExtra.optString("result_url");

        JSONObject jsonCredential = jsonCharge.getJSONObject("credential");
        JSONObject jsonChannelData = jsonCredential.getJSONObject("bfb_wap");

        String url = jsonChannelData.optString("url");

        // Every credential key except url becomes a key=value item, in the order keys() yields
        // them, so {url: U, a: 1, b: 2} gives U?a=1&b=2.
        List params = new ArrayList();
        Iterator iter = jsonChannelData.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (!"url".equals(key)) {
                List pair = new ArrayList();
                pair.add(key);
                pair.add(jsonChannelData.getString(key));
                params.add(TextUtils.join("=", pair));
            }
        }

        // A credential holding only url leaves nothing to send, so the activity finishes with a
        // failure before any page loads.
        if (params.size() == 0) {
            activity.setResultAndFinish("fail", "invalid_credential");
            return;
        }

        String data = TextUtils.join("&", params);
        this.url = url + "?" + data;
        postUrl("file:///android_asset/pingpp_web.html", null);
    }
}
