/*
 * Builds a form-encoded POST for the cmb_wallet channel from the charge's credential and submits
 * it through the inherited postUrl. The target address and the body both come from the credential
 * object. extra.result_url is required and kept in resultUrl.
 */
package com.pingplusplus.android.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.pingplusplus.android.WebPaymentChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CmbWalletChannel extends WebPaymentChannel {

    private String resultUrl;

    public CmbWalletChannel(Activity activity, JSONObject jsonCharge) {
        super(activity, jsonCharge);
    }

    @Override
    protected void setupWebView() {
        webView.setWebViewClient(new CmbWalletWebViewClient(this, webView));
    }

    @Override
    protected void parseCredential(JSONObject jsonCharge) throws JSONException {
        channel = "cmb_wallet";

        JSONObject jsonCredential = jsonCharge.getJSONObject("credential");
        JSONObject jsonChannelData = jsonCredential.optJSONObject("cmb_wallet");

        JSONObject jsonExtra = jsonCharge.getJSONObject("extra");
        resultUrl = jsonExtra.optString("result_url");

        /* post data */
        String url = null;
        // ChannelUrl, matched ignoring case, supplies the target, and channelVersion is dropped;
        // every other key is sent as key=URL-encoded value. For example, {ChannelUrl: U,
        // channelVersion: 1, req: "{a b}"} posts req=%7Ba+b%7D to "U?".
        List params = new ArrayList();
        Iterator iter = jsonChannelData.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if ("ChannelUrl".equalsIgnoreCase(key)) {
                url = jsonChannelData.optString(key);
                continue;
            }
            if ("channelVersion".equalsIgnoreCase(key)) {
                continue;
            }
            List pair = new ArrayList();
            pair.add(key);

            try {
                pair.add(URLEncoder.encode(jsonChannelData.getString(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // An encoding failure ends the payment with a plain fail result.
                activity.setResultAndFinish("fail");
            }
            params.add(TextUtils.join("=", pair));
        }
        // If ChannelUrl and channelVersion were the only keys, no body remains, so the payment
        // fails as invalid_credential.
        if (params.size() == 0) {
            activity.setResultAndFinish("fail", "invalid_credential");
            return;
        }
        String data = TextUtils.join("&", params);
        try {
            // The body is sent as UTF-8 bytes, the same charset used to encode each value.
            postUrl(url + "?", data.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
