/*
 * Bottom-anchored tip dialog. The first show() builds the layout and connects both buttons to
 * onClick. onClick opens FUDualInputToTexturePreviewActivity only for the confirm button and
 * dismisses the dialog on every click.
 */
package com.ixnolix.p005.beauty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.faceunity.preview.FUDualInputToTexturePreviewActivity;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.dialog.BaseDialog;

public class BeautyTipDialog extends BaseDialog {

	private Context mContext;
	/**
	 * Guards the one-time setup in show(), so reopening the same dialog keeps the views and
	 * listeners from the first call instead of setting them up again.
	 */
	private boolean has_init = false;
	public BeautyTipDialog(Context context) {
		super(context);
		this.mContext = null;
		this.mContext = context;
	}

	@Override
	public void show() {
		super.show();
		if (has_init) {
			return;
		} 
		has_init = true;

		getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
		showBottom(false, 0.8);
		setContentView(R.layout.dialog_tip_beauty);
		getWindow().setWindowAnimations(R.style.PopupWindowAnim);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		TextView tv = (TextView) findViewById(R.id.tv_tips);
		tv.setText(Html.fromHtml(mContext.getResources().getString(R.string.text_calls_58)));
		
		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.sure_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			mContext.startActivity(new Intent(mContext, FUDualInputToTexturePreviewActivity.class));
			break;
		default:
			break;
		}
		// Runs after the switch, so both the cancel and confirm buttons close the dialog; the
		// confirm button has already started the activity by then.
		BeautyTipDialog.this.dismiss();
	}

}
