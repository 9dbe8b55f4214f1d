/*
 * Sleeps 400 ms on its own thread, then sends empty message 0 to the owner's keyboardInputHandler;
 * if the sleep is interrupted, no message is sent.
 */
package cmb.pb.util;

class DelayedSendRunnable implements Runnable {

	final CMBKeyboardFunc keyboardFunc;

	DelayedSendRunnable(CMBKeyboardFunc cmbKeyboardFunc) {
		keyboardFunc = cmbKeyboardFunc;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(400);// 延迟400ms发送消息
			keyboardFunc.keyboardInputHandler.sendEmptyMessage(0);
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
