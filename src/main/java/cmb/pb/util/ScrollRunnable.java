/*
 * Scrolls the shared web view to x 0 and y keyboardOffset; the offset is read when run, not when
 * built.
 */
package cmb.pb.util;

/**
 * 滚动webview，使输入框露出键盘上方
 */
class ScrollRunnable implements Runnable {

	final CMBKeyboardFunc keyboardFunc;

	ScrollRunnable(CMBKeyboardFunc cmbKeyboardFunc) {
		keyboardFunc = cmbKeyboardFunc;
	}

	@Override
	public void run() {
		keyboardFunc.webView.scrollTo(0, keyboardFunc.keyboardOffset);
	}
}
