/* Stand-in for the Ping++ SDK's web chrome client of the generic web channel (not in the repo). */
package com.pingplusplus.android.channel;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pingplusplus.android.WebPaymentChannel;

public class ChannelWebChromeClient extends WebChromeClient {

    public ChannelWebChromeClient(WebPaymentChannel paymentChannel, WebView webView) {
    }
}
