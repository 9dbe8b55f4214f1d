/*
 * Message dialog with a confirm button and a cancel button. Every constructor chains down to the
 * (context, msg) one, which inflates the layout, binds the buttons and message, and sizes the
 * window; the other overloads then set the button texts and the confirm callback. dialogShow hides
 * the cancel button when there is no confirm callback. Confirm runs its callback and then closes;
 * cancel closes and then runs the cancel callback.
 */
package com.ixnolix.p005.app.common.framework.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.p005.R;

/**
 * 
 * 功能:自定义提示框 
 *
 */
public class CustonTipDialog extends BaseDialog {
	private View milipayAgrement;
	private TextView accept, refuse;
	private SureCallBack callBack;
	private TextView title, tips;
	private CancelCallBack cancelCallBack;

	private Context c;

	public interface SureCallBack {
		void confirm();
	}
	
	public interface CancelCallBack {
	    void cancel();
	}
	
	public CustonTipDialog(Context context, String msg, String cancelTips,
			String acceptTips, SureCallBack callBack) {
		// The button texts can only be set after the chained constructor has bound the views.
		this(context, msg, callBack);
		accept.setText(acceptTips);
		refuse.setText(cancelTips);
	}
	
	public CustonTipDialog(Context context, String msg, String acceptTips,
			SureCallBack callBack) {
		this(context, msg, callBack);
		accept.setText(acceptTips);
	}

	public CustonTipDialog(Context context, String msg, SureCallBack callBack) {
		this(context, msg);
		this.callBack = callBack;
	}

	public CustonTipDialog(Context context, String msg) {
		super(context);
		c = context;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		milipayAgrement = inflate.inflate(R.layout.dialog_tip_alert, null);
		setContentView(milipayAgrement);
		init(msg);
		// BaseDialog's constructor already sized the window; this repeats the same default, 30%
		// height and 80% width, after the content is set.
		setAreaFixSreen();
	}

	private void init(String msg) {
		accept = (TextView) milipayAgrement.findViewById(R.id.sure_btn);
		refuse = (TextView) milipayAgrement.findViewById(R.id.cancel_btn);
		tips = (TextView) milipayAgrement.findViewById(R.id.tip);
		tips.setText(msg);
		accept.setOnClickListener(this);
		refuse.setOnClickListener(this);
	}

	public void setAcceptTipsText(@StringRes int id) {
		accept.setText(id);
	}

	public void setAcceptTipsText(String text) {
		accept.setText(text);
	}

	public void setCancelText(@StringRes int id) {
		refuse.setText(id);
	}

	public void setCancelText(String text) {
		refuse.setText(text);
	}

	public void setTips(@StringRes int id) {
		// tips is already bound in init; the lookup here is only a fallback.
		if (tips == null)
			tips = (TextView) milipayAgrement.findViewById(R.id.tip);
		tips.setText(id);
	}
	
	public void setTips(String text) {
		if(tips == null)
		    tips = (TextView) milipayAgrement.findViewById(R.id.tip);
		tips.setText(text);
	}

	@Override
	public void setTitle(@StringRes int id) {
		// title is not bound in init, so it is looked up from the layout on first use.
		if(title == null)
		    title = (TextView) milipayAgrement.findViewById(R.id.tv_title);
		title.setText(id);
	}
	
	public void setTitle(String text) {
	    if(title == null)
            title = (TextView) milipayAgrement.findViewById(R.id.tv_title);
	    title.setText(text);
	}

	@Override
	public void dialogShow() {
		// The cancel button is hidden only through dialogShow; calling show() directly keeps it
		// visible.
		if (callBack == null) {
			refuse.setVisibility(View.GONE);
		}
		super.dialogShow();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Confirm runs its callback before closing, while cancel closes before running its
		// callback.
		case R.id.sure_btn:
			if (callBack != null) {
				callBack.confirm();
			}
			dialogClose();
			break;
		case R.id.cancel_btn:
			dialogClose();
			if(cancelCallBack != null) {
			    cancelCallBack.cancel();
			}
			break;
		}
	}

    public void setCancelCallBack(CancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }
}
