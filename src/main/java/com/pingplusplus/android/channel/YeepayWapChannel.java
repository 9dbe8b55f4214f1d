/*
 * Builds a GET URL for the yeepay_wap channel from three credential fields and loads it in the
 * WebView with no body. The credential's mode picks one of two fixed URL templates.
 * extra.result_url is required and kept in resultUrl.
 */
package com.pingplusplus.android.channel;

import android.app.Activity;

import com.pingplusplus.android.PingppLog;
import com.pingplusplus.android.WebPaymentChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class YeepayWapChannel extends WebPaymentChannel {

    private String resultUrl;

    public YeepayWapChannel(Activity activity, JSONObject jsonCharge) {
        super(activity, jsonCharge);
    }

    @Override
    protected void setupWebView() {
        webView.setWebViewClient(new YeepayWapWebViewClient(this, webView));
    }

    @Override
    protected void parseCredential(JSONObject jsonCharge) throws JSONException {
        channel = "yeepay_wap";

        /* Create url. */
        JSONObject jsonExtra = jsonCharge.getJSONObject("extra");
        resultUrl = jsonExtra.getString("result_url");

        JSONObject jsonCredential = jsonCharge.getJSONObject("credential");
        JSONObject jsonChannelData = jsonCredential.getJSONObject("yeepay_wap");

        PingppLog.d("PaymentActivity start yeepay_wap credential : " + jsonCredential);

        String merchantAccount = jsonChannelData.getString("merchantaccount");
        String encryptkey = null;
        String data = null;
        try {
            // encryptkey and data are URL-encoded as UTF-8 because they go into a query string;
            // merchantaccount goes in unchanged. For example, encryptkey "a+b/c" becomes
            // a%2Bb%2Fc.
            encryptkey = URLEncoder.encode(jsonChannelData.getString("encryptkey"), "UTF-8");
            data = URLEncoder.encode(jsonChannelData.getString("data"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String serverUrl = null;
        // Only the exact string live selects the first template; any other mode, including a
        // different case, selects the second.
        if ("live".equals(jsonChannelData.getString("mode"))) {
            serverUrl = "https://ok.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s";
        } else {
            serverUrl = "http://mobiletest.yeepay.com/paymobile/api/pay/request?merchantaccount=%s&encryptkey=%s&data=%s";
        }
        // The three %s slots are filled in order: merchant account, encoded encryptkey, encoded
        // data.
        String url = String.format(serverUrl, merchantAccount, encryptkey, data);
        postUrl(url, null);
    }

}
