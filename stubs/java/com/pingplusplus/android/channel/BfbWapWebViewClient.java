/* Stand-in for the Ping++ SDK's page client of the BfbWap web channel (not in the repo). */
package com.pingplusplus.android.channel;

import android.webkit.WebView;

import com.pingplusplus.android.WebPaymentChannel;

public class BfbWapWebViewClient extends ChannelWebViewClient {

    public BfbWapWebViewClient(WebPaymentChannel paymentChannel, WebView webView) {
        super(paymentChannel, webView);
    }
}
