/* Stand-in for the Ping++ SDK's page client of the JdPayWap web channel (not in the repo). */
package com.pingplusplus.android.channel;

import android.webkit.WebView;

import com.pingplusplus.android.WebPaymentChannel;

public class JdPayWapWebViewClient extends ChannelWebViewClient {

    public JdPayWapWebViewClient(WebPaymentChannel paymentChannel, WebView webView) {
        super(paymentChannel, webView);
    }
}
