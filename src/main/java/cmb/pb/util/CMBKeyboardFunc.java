/*
 * Connects page requests to the native keyboard. HandleUrlCall reads a cmbKeyboard URL into
 * per-call state: callback id, keyboard type, hint, length, old text, pixel offset and client
 * number. About 400 ms later, a worker thread sends a message to keyboardInputHandler.
 * callKeyBoardActivity starts PBKeyboardActivity with that state. Results go back through
 * sendResult, which runs a JavaScript callback in the stored WebView with XML from buildResultXml.
 * The helper classes in this package read and write these package-private fields directly.
 */
package cmb.pb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cmb.pb.ui.KeyboardHeightListener;
import cmb.pb.ui.KeyboardType;
import cmb.pb.ui.PBKeyboardActivity;

import java.net.URLDecoder;
import java.util.Hashtable;

/**
 * 招行的输入法功能模块
 */
public class CMBKeyboardFunc {
	/**
	 * 日志标签，通常使用当前类的名字
	 */
	static String TAG = "CMBKeyboardFunc";

	/**
	 * Decides whether KeyboardMessageHandler RSA-encrypts the text before sending it; each
	 * accepted call resets it to false.
	 */
	boolean isPassword = false;// 是否密码输入
	private int keyboardType = 0;// 密码键盘类型,0为默认，参见键盘类型枚举KeyboardType
	/**
	 * 主窗体对象(Activity)
	 */
	Activity activity = null;
	/**
	 * 主窗体中的WebView对象
	 */
	WebView webView = null;
	/**
	 * 调用时的回调标识
	 */
	String callbackId = "";
	/**
	 * 保留参数
	 */
	private int reserved = 0;// 保留

	int keyboardOffset = 0;// 键盘弹出后webview需要滚动的距离

	/**
	 * 消息处理器
	 */
	final Handler uiHandler = new Handler();

	/**
	 * Receives the empty message 0 that DelayedSendRunnable sends after a 400 ms sleep.
	 */
	Handler keyboardInputHandler;
	KeyboardMessageHandler messageHandler = null;

	/**
	 * 键盘高度监听器对象
	 */
	KeyboardHeightListener heightListener = null;
	/**
	 * 偏移量，px单位
	 */
	int offsetPx = 0;
	/**
	 * 跳过第一个输入事件的标识
	 */
	boolean skipFirstEvent = true;
	/**
	 * 输入提示文字
	 */
	private String hint = "";
	/**
	 * 最大可输入字符数
	 */
	private int maxLength = 0;
	/**
	 * 原来就输入了的文字，首先应该显示
	 */
	private String oldText = "";
	/**
	 * 标志位, 密码键盘是否有内容改变事件
	 */
	String changedFlag = "";
	/**
	 * 密码键盘输入的内容
	 */
	String inputText = "";
	/**
	 * 客户号，用于密文加盐
	 */
	String clientNo = "";

	/**
	 * 主窗体
	 */
	Activity hostActivity = null;
	/**
	 * 控件Ui高度，用于计算偏移
	 */
	int webViewHeight = 0;

	/**
	 * 为滑动webview控件而启动的线程<br>
	 * 在运行线程之前，请先给keyboardOffset变量赋值，用于确定滑动量
	 */
	Runnable scrollRunnable;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            主窗体对象
	 */
	public CMBKeyboardFunc(Activity context) {
		super();

		keyboardInputHandler = new KeyboardInputHandler(this);
		scrollRunnable = new ScrollRunnable(this);
		activity = context;
		hostActivity = activity;
	}

	/**
	 * dp和像素转换
	 * 
	 * @param context
	 *            上下文对象
	 * @param dp
	 *            输入的dp值
	 * @return 对应的像素值
	 */
	private int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds positive values to the nearest pixel: 10.3 dp at
		// density 1.5 gives 15.45 + 0.5 = 15.95, cast to 15, while 10.4 dp gives 16.1, cast to 16.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 生成返回给页面的结果XML
	 * 
	 * @param content
	 *            输入的内容
	 * @param length
	 *            字符长度
	 * @param isFinished
	 *            输入完成标志，完成时为YES
	 * @return 结果XML，内容为空时返回空字符串
	 */
	String buildResultXml(String content, int length, String isFinished) {
		// Empty content yields an empty string rather than empty tags, which is why the destroy
		// handler passes a single space when nothing changed.
		if (content == null || "".equals(content)) {
			return "";
		}

		// changedFlag is read when the XML is built. Example: content "12", length 2, isFinished
		// "" and changedFlag "YES" give
		// <text>12</text><isFinished></isFinished><length>2</length><isChanged>YES</isChanged>.
		String ret = "<text>" + content + "</text><isFinished>" + isFinished
				+ "</isFinished><length>" + Integer.toString(length)
				+ "</length><isChanged>" + this.changedFlag + "</isChanged>";
		return ret;
	}

	/**
	 * 给webview发送输入文本，方便处理结果
	 * 
	 * @param isSuccess
	 *            是否成功
	 * @param callbackId
	 *            回调ID
	 * @param result
	 *            结果
	 */
	void sendResult(boolean isSuccess, String callbackId, String result) {
		try {
			String url = "";
			// Both branches escape the id and the result so they stay inside the single-quoted
			// JavaScript arguments. If no WebView is stored yet, the result is dropped without an
			// error.
			if (isSuccess) {
				url = "javascript:CMBLS.cmbKeyboard.successCallback('"
						+ escapeJs(callbackId) + "','" + escapeJs(result) + "')";

				if (webView == null)
					return;
				this.webView.loadUrl(url);
			} else {

				url = "javascript:CMBLS.cmbKeyboard.failCallback('" + escapeJs(callbackId)
						+ "','" + escapeJs(result) + "')";

				if (webView == null)
					return;
				this.webView.loadUrl(url);
			}

		} catch (Exception e) {
			Log.v(TAG, "sendResult Exception:" + e.getMessage());
		}
	}

	/**
	 * 转义放入JavaScript单引号字符串中的特殊字符
	 */
	private static String escapeJs(String value) {
		if (value == null)
			return null;
		// Backslashes are doubled first so that the backslashes added for quotes and line breaks
		// are not doubled again; it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 上一次请求调用的时间
	 */
	public static long lastCallTime = 0L;

	/**
	 * 检查重复调用，使用静态变量lastCallTime检查
	 * 
	 * @return true 重复调用
	 */
	private boolean isDuplicateCall() {
		long nowTime = System.currentTimeMillis();
		long deltaTime = nowTime - lastCallTime;// 防止系统时间变化
		lastCallTime = nowTime;
		// A call within 1000 ms of the previous one counts as a duplicate. lastCallTime is updated
		// even then, so calls arriving less than a second apart keep being rejected. A negative
		// gap, from the clock moving back, is not treated as a duplicate.
		if (deltaTime <= 1000 && deltaTime >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 供外部调用，检查URL的内容，决定是否需要自己处理。
	 * 
	 * @param view
	 *            WebView窗体
	 * @param url
	 *            网页地址
	 * @return {boolean}是否处理调用请求 true为处理，false为不处理，由框架或者其他插件模块处理
	 */
	public boolean HandleUrlCall(WebView view, String url) {
		if (url == null || UrlParser.isValidUrl(url) == false)
			return false;
		this.webView = view;
		String action = UrlParser.extractAction(url);
		// 解析URL字符串,暂时简单处理，一个个对比字符串信息
		if (action.equalsIgnoreCase("cmbKeyboard")) {
			// A duplicate still returns true, so the URL is consumed but ignored; any other action
			// returns false and is left to other handlers.
			if (isDuplicateCall()) {// 检查是否重复调用
				return true;
			}
		} else {
			return false;
		}
		skipFirstEvent = true;
		inputText = "";// 每次调用重新开始输入
		changedFlag = "";
		isPassword = false;
		Hashtable<String, String> params = UrlParser.parseParams(url);
		// 第一个参数随着URL调用变化，所以从这个hash集合中不能按照名称获取。应该使用空字符串""查询其值。
		this.callbackId = params.get("");
		String pwd = (String) params.get("password");
		if(pwd != null && pwd.equalsIgnoreCase("true")) //密码标志
		{
			isPassword = true;
		}
		String keyboard = params.get("keyboard");// 键盘类型
		String pointy = params.get("pointy");// pointy偏移量
		String scrollTop = params.get("scrollTop");// 滚动偏移量
		// A non-empty pointy or scrollTop must be an integer, or parseInt throws out of this
		// method. Their sum is in dp: pointy 120 plus scrollTop 30 at density 2.0 gives offsetPx
		// 300.
		int pointy_int = TextUtils.isEmpty(pointy) ? 0 : Integer.parseInt(pointy);
		int scrollTop_int = TextUtils.isEmpty(scrollTop) ? 0 : Integer.parseInt(scrollTop);
		offsetPx = dpToPx(activity.getApplicationContext(), pointy_int
				+ scrollTop_int);
		clientNo = (String) params.get("clientno");// 服务器端的客户编号，作为盐加入到密文中
		// A missing or unrecognised keyboard value falls into the else branch, which sends a
		// failure callback with stateCode 99 and still returns true.
		if (keyboard != null && "number".equalsIgnoreCase(keyboard)) {
			keyboardType = KeyboardType.NUMBER_ONLY_KEYBOARD_TYPE.getValue();
		} else if (keyboard != null && "number_dot".equalsIgnoreCase(keyboard)) {
			keyboardType = KeyboardType.NUMBER_WITH_DOT_KEYBOARD_TYPE.getValue();
		} else if (keyboard != null && "number_x".equalsIgnoreCase(keyboard)) {
			keyboardType = KeyboardType.NUMBER_WITH_X_KEYBOARD_TYPE.getValue();
		} else if (keyboard != null
				&& "number_change".equalsIgnoreCase(keyboard)) {
			keyboardType = KeyboardType.NUMBER_WITH_CHANGE_KEYBOARD_TYPE.getValue();
		} else if (keyboard != null && "normal".equalsIgnoreCase(keyboard)) {
			keyboardType = KeyboardType.NORMAL_KEYBOARD_TYPE.getValue();
		} else {
			// 如果当前不是支持的键盘类型的话，直接传回错误状态信息
			String result = "<data><stateCode>99</stateCode>"
					+ "<description>不支持的键盘类型。(" + keyboard
					+ ")</description>" + "</data>";
			sendResult(false, callbackId, result);
			return true;
		}

		// 键盘参数
		String hintText = (String) params.get("hint");
		if (TextUtils.isEmpty(hintText))
			hintText = "";
		else {
			hintText = URLDecoder.decode(hintText);
		}

		String val = (String) params.get("length");
		int length;
		try {
			// A missing or non-numeric length falls back to 0.
			length = Integer.parseInt(val);
		} catch (Exception ex) {
			length = 0;
		}
		String text = (String) params.get("text");
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		hint = hintText;
		maxLength = length;
		oldText = text;

		// The message is sent from a new thread after the sleep, so this method returns true at
		// once.
		DelayedSendRunnable delayed = new DelayedSendRunnable(this);
		new Thread(delayed).start();
		return true;
	}

	/**
	 * 调用原生键盘，由键盘程序给webview返回结果。
	 */
	public void callKeyBoardActivity() {
		Intent intent = new Intent();
		intent.putExtra("IsPassword", false);
		intent.putExtra("Hint", this.hint);
		intent.putExtra("KeyboardType", this.keyboardType);

		intent.putExtra("Length", this.maxLength);
		intent.putExtra("OldText", this.oldText);

		intent.putExtra("UseHandler", true);

		// Only the fields stored by the last accepted HandleUrlCall are passed. The outcome comes
		// back through the activity's result callback under request code 9502.
		intent.setClass(activity, PBKeyboardActivity.class);
		// 使用startActivityForResult方法启动符合条件的Activity
		this.activity.startActivityForResult(
				intent,
				9502);// 请求码
	}
}
