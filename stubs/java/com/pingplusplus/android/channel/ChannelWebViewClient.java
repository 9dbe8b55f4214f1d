/* Stand-in for the Ping++ SDK's web channel page client (not in the repo), written from the channel
 * classes: pages load in the channel's WebView; a link to another app (a non-web scheme) is handed
 * to that app, and a page that can't load ends the payment as failed. */
package com.pingplusplus.android.channel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.WebPaymentChannel;

public class ChannelWebViewClient extends WebViewClient {

    protected final WebPaymentChannel paymentChannel;

    public ChannelWebViewClient(WebPaymentChannel paymentChannel, WebView webView) {
        this.paymentChannel = paymentChannel;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) return false;
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ((PaymentActivity) view.getContext()).setResultAndFinish("fail", "channel_not_installed");
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ((PaymentActivity) view.getContext()).setResultAndFinish("fail", description);
    }
}
