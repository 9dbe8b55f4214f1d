/*
 * Handles keyboard messages. what 0 appends one character code, what 1 replaces the whole text and
 * what 2 ends input. Each input message marks the text as changed and sends it to the page, in
 * plain form or RSA-encrypted for passwords, together with its plaintext length. The end message
 * restores the WebView layout, sends the final result with isFinished YES, clears the height
 * listener and replays the closing tap on the activity.
 */
package cmb.pb.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cmb.pb.ui.PBKeyboardActivity;

/**
 * 键盘消息处理器，接收键盘返回的键值，处理加密，销毁键盘
 * 
 */
class KeyboardMessageHandler extends Handler {
	final CMBKeyboardFunc keyboardFunc;

	public KeyboardMessageHandler(CMBKeyboardFunc cmbKeyboardFunc) {
		this.keyboardFunc = cmbKeyboardFunc;
	}

	@Override
	public void handleMessage(Message msg) {
		String content;
		switch (msg.what) {
		case 0:// 按键信息
			Bundle map = msg.getData();
			int msgStr = map.getInt("KeyCode");
			// Each HandleUrlCall sets skipFirstEvent again, so the first message 0 or 1 after a
			// call is dropped, whichever type it is.
			if (keyboardFunc.skipFirstEvent) { // 跳过第一个输入事件
				keyboardFunc.skipFirstEvent = false;
				return;
			}
			keyboardFunc.changedFlag = "YES";
			// The int key code is cast to one UTF-16 char, so each message adds exactly one
			// character.
			keyboardFunc.inputText += Character.toString((char) msgStr);

			// 密码键盘优先使用客户号加盐加密，客户号为空时使用默认盐
			content = keyboardFunc.inputText;
			if (keyboardFunc.isPassword) {
				// A non-empty client number is used as salt; encryptWithSalt still falls back to a
				// clock-based salt when it is shorter than 5 characters.
				if (!"".equals(keyboardFunc.clientNo) && keyboardFunc.clientNo != null) {
					content = RsaCipher.encryptWithSalt(keyboardFunc.inputText, keyboardFunc.clientNo);
				} else {
					content = RsaCipher.encryptWithDefaultKey(keyboardFunc.inputText);
				}
			}
			// The length sent is that of the plain input, even when content is ciphertext.
			this.keyboardFunc.sendResult(
					true,
					this.keyboardFunc.callbackId,
					keyboardFunc.buildResultXml(content,
							keyboardFunc.inputText.length(), ""));
			break;
		case 1:// 以字符串的形式发送信息
			String keyString = msg.getData().getString("KeyString");
			if (keyboardFunc.skipFirstEvent) { // 跳过第一个输入事件
				keyboardFunc.skipFirstEvent = false;
				return;
			}
			keyboardFunc.changedFlag = "YES";
			keyboardFunc.inputText = keyString;

			content = keyboardFunc.inputText;
			if (keyboardFunc.isPassword) {
				if (!"".equals(keyboardFunc.clientNo) && keyboardFunc.clientNo != null) {
					content = RsaCipher.encryptWithSalt(keyboardFunc.inputText, keyboardFunc.clientNo);
				} else {
					content = RsaCipher.encryptWithDefaultKey(keyboardFunc.inputText);
				}
			}
			keyboardFunc.sendResult(
					true,
					this.keyboardFunc.callbackId,
					keyboardFunc.buildResultXml(content,
							keyboardFunc.inputText.length(), ""));
			break;

		case 2:// 键盘销毁
			// 恢复界面控件状态
			keyboardFunc.webView
					.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// When no change was reported, a single space stops buildResultXml from returning an
			// empty string.
			if ("".equals(keyboardFunc.changedFlag)) {
				this.keyboardFunc.sendResult(true, this.keyboardFunc.callbackId,
						keyboardFunc.buildResultXml(" ",
								keyboardFunc.inputText.length(), "YES"));
			} else {
				content = keyboardFunc.inputText;
				if (keyboardFunc.isPassword) {
					if (!"".equals(keyboardFunc.clientNo) && keyboardFunc.clientNo != null) {
						content = RsaCipher.encryptWithSalt(keyboardFunc.inputText, keyboardFunc.clientNo);
					} else {
						content = RsaCipher.encryptWithDefaultKey(keyboardFunc.inputText);
					}
				}
				this.keyboardFunc.sendResult(
						true,
						this.keyboardFunc.callbackId,
						keyboardFunc.buildResultXml(content,
								keyboardFunc.inputText.length(), "YES"));
			}

			// 清除键盘高度监听器
			keyboardFunc.heightListener = null;
			PBKeyboardActivity
					.setHeightListener(keyboardFunc.heightListener);

			Bundle bundle = msg.getData();
			// The keyboard activity's top offset is added to the raw coordinates before a DOWN and
			// an UP event are dispatched, so the tap that closed the keyboard still reaches the
			// host activity.
			float sx = bundle.getFloat("rawX");
			float sy = bundle.getFloat("rawY");
			sy += PBKeyboardActivity.getTopOffset();
			// 将点击事件传递给主窗体
			keyboardFunc.activity.dispatchTouchEvent(MotionEvent.obtain(
					SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_DOWN, sx, sy, 0));
			keyboardFunc.activity.dispatchTouchEvent(MotionEvent.obtain(
					SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_UP, sx, sy, 0));

			Log.v(keyboardFunc.TAG, "msg_destroy");
			break;
		default:
			break;
		}
	}

}
