/*
 * On any message, gives the shared CMBKeyboardFunc a new message handler and height listener. It
 * registers that listener on PBKeyboardActivity, and only after that opens the keyboard activity.
 */
package cmb.pb.util;

import android.os.Handler;
import android.os.Message;

import cmb.pb.ui.PBKeyboardActivity;

/**
 * 键盘启动处理器：收到消息后准备按键处理与高度监听，然后打开密码键盘
 */
class KeyboardInputHandler extends Handler {
	final CMBKeyboardFunc keyboardFunc;

	KeyboardInputHandler(CMBKeyboardFunc cmbKeyboardFunc) {
		keyboardFunc = cmbKeyboardFunc;
	}

	@Override
	public void handleMessage(Message msg) {
		keyboardFunc.messageHandler = new KeyboardMessageHandler(keyboardFunc);
		keyboardFunc.heightListener = new HeightChangeListener(this);
		PBKeyboardActivity.setHeightListener(keyboardFunc.heightListener);
		keyboardFunc.callKeyBoardActivity();
	}
}
