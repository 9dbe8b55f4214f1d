/*
 * Reacts to a keyboard height change in three steps: it shrinks the WebView by the keyboard
 * height, scrolls it when the input point would be covered, and reloads the RSA public key.
 */
package cmb.pb.util;

import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cmb.pb.ui.KeyboardHeightListener;

/**
 * 键盘高度改变监听器
 * 
 */
class HeightChangeListener implements KeyboardHeightListener {

	final KeyboardInputHandler handler;

	HeightChangeListener(KeyboardInputHandler keyboardInputHandler) {
		handler = keyboardInputHandler;
	}

	@Override
	public void onHeightChanged(int offset) {
		handler.keyboardFunc.webViewHeight = handler.keyboardFunc.webView.getHeight();

		int newWebviewHeight = handler.keyboardFunc.webViewHeight - offset;
		handler.keyboardFunc.webView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, newWebviewHeight));
		// costSpaceToScroll is the space left below the input point. Example: height 1000,
		// offsetPx 900 and scrollY 100 give 200; an offset of 500 then leaves keyboardOffset 300,
		// plus scrollY makes 400, before scrollRunnable is posted.
		int costSpaceToScroll = handler.keyboardFunc.webViewHeight
				- (handler.keyboardFunc.offsetPx - handler.keyboardFunc.webView
						.getScrollY());
		handler.keyboardFunc.keyboardOffset = offset - costSpaceToScroll;
		if (handler.keyboardFunc.keyboardOffset > 0) {
			handler.keyboardFunc.keyboardOffset += handler.keyboardFunc.webView
					.getScrollY();
			// 滚动webview控件
			handler.keyboardFunc.uiHandler.post(handler.keyboardFunc.scrollRunnable);
		}
		// 重新加载公钥
		PublicKeyLoader.loadPublicKey(handler.keyboardFunc.activity
				.getApplicationContext());
	}
}
