/* Stand-in for the Ping++ SDK's page client of the YeepayWap web channel (not in the repo). */
package com.pingplusplus.android.channel;

import android.webkit.WebView;

import com.pingplusplus.android.WebPaymentChannel;

public class YeepayWapWebViewClient extends ChannelWebViewClient {

    public YeepayWapWebViewClient(WebPaymentChannel paymentChannel, WebView webView) {
        super(paymentChannel, webView);
    }
}
