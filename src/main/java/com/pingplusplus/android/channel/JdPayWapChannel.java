/*
 * Builds a form-encoded POST for the jdpay_wap channel and submits it through postUrl.
 * parseCredential requires extra.success_url and extra.fail_url and stores both. It posts every
 * credential field except channelUrl to a fixed default address, unless channelUrl replaces that
 * address.
 */
package com.pingplusplus.android.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.pingplusplus.android.PingppLog;
import com.pingplusplus.android.WebPaymentChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JdPayWapChannel extends WebPaymentChannel {

    private String payResultUrl = "https://h5pay.jd.com/jdpay/payResult?";
    private String successUrl;
    private String failUrl;

    public JdPayWapChannel(Activity activity, JSONObject jsonCharge) {
        super(activity, jsonCharge);
    }

    @Override
    protected void setupWebView() {
        webView.setWebViewClient(new JdPayWapWebViewClient(this, webView));
    }

    @Override
    protected void parseCredential(JSONObject jsonCharge) throws JSONException {
        channel = "jdpay_wap";

        /* Create url. */
        JSONObject jsonExtra = jsonCharge.getJSONObject("extra");
        // getString throws JSONException when either URL is missing, so the charge is rejected
        // before any page loads.
        successUrl = jsonExtra.getString("success_url");
        failUrl = jsonExtra.getString("fail_url");

        JSONObject jsonCredential = jsonCharge.getJSONObject("credential");
        JSONObject jsonChannelData = jsonCredential.getJSONObject("jdpay_wap");

        PingppLog.d("PaymentActivity start jdpay_wap credential : " + jsonCredential);
        String url = "https://m.jdpay.com/wepay/web/pay";
        List params = new ArrayList();
        // Only the exact key channelUrl overrides the default target, and it is not sent in the
        // body. Each other value is URL-encoded as UTF-8, so {channelUrl: U, amount: "1 0"} posts
        // amount=1+0 to U.
        Iterator iter = jsonChannelData.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if ("channelUrl".equals(key)) {
                url = jsonChannelData.getString(key);
                continue;
            }
            List pair = new ArrayList();
            pair.add(key);

            try {
                pair.add(URLEncoder.encode(jsonChannelData.getString(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.add(TextUtils.join("=", pair));
        }
        // With channelUrl as the sole key there is nothing to post, so the activity finishes with
        // invalid_credential.
        if (params.size() == 0) {
            activity.setResultAndFinish("fail", "invalid_credential");
            return;
        }
        String data = TextUtils.join("&", params);
        String postData = data;
        // getBytes() uses the platform default charset, UTF-8 on Android; the URL-encoded body is
        // plain ASCII in any case.
        postUrl(url, postData.getBytes());
    }

}
