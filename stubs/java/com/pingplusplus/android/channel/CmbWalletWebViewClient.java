/* Stand-in for the Ping++ SDK's page client of the cmb_wallet web channel (not in the repo): the
 * bank page's keyboard calls go to the repo's cmb.pb keyboard bridge. */
package com.pingplusplus.android.channel;

import android.app.Activity;
import android.webkit.WebView;

import com.pingplusplus.android.WebPaymentChannel;

import cmb.pb.util.CMBKeyboardFunc;

public class CmbWalletWebViewClient extends ChannelWebViewClient {

    private CMBKeyboardFunc keyboardFunc;

    public CmbWalletWebViewClient(WebPaymentChannel paymentChannel, WebView webView) {
        super(paymentChannel, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (keyboardFunc == null) keyboardFunc = new CMBKeyboardFunc((Activity) view.getContext());
        return keyboardFunc.HandleUrlCall(view, url) || super.shouldOverrideUrlLoading(view, url);
    }
}
