/*
 * Shows the summary after a call ends. actionStart packs the call id, duration and remote profile
 * into the Intent, and onCreate reads them back using the same keys. onCreate then fills the
 * header and asks CallingPresenter.videoEnd to settle the call, passing this activity as the
 * callback. Either videoEndSuccess or videoFailure then closes the progress dialog. On success the
 * screen shows the duration and cost, and the refund option appears only when something was
 * charged.
 */
package com.ixnolix.p005.calls.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.calls.api.presenter.CallingPresenter;
import com.ixnolix.p005.calls.api.views.ICallingView;
import com.ixnolix.p005.person.activity.GrievancesActivity;

public class SettlementActivity extends BaseActivity implements ICallingView, OnClickListener {

	private static final String EXTRAS_KEY_VIDEO_ID = "EXTRAS_KEY_VIDEO_ID";
	private static final String EXTRAS_KEY_DURATION = "EXTRAS_KEY_DURATION";
	private static final String EXTRAS_KEY_HEAD_URL = "EXTRAS_KEY_HEAD_URL";
	private static final String EXTRAS_KEY_NAME = "EXTRAS_KEY_NAME";
	private static final String EXTRAS_KEY_GENDER = "EXTRAS_KEY_GENDER";

	private ImageButton mCloseBtn = null;
	private ImageView mHeadIv = null;
	private TextView mNameTv = null;
	private TextView mCostTv = null;
	private TextView mDurationTv = null;
	private TextView mRefundBtn = null;
	private TextView mRefundTip = null;

	private long video_id;

	/**
	 * The video id must be non-zero, because onCreate closes the screen at once when it reads 0.
	 */
	public static void actionStart(Context context, long video_id, int duration, String head_url, String
			name, int gender) {
		Intent intent = new Intent();
		intent.setClass(context, SettlementActivity.class);
		intent.putExtra(EXTRAS_KEY_VIDEO_ID, video_id);
		intent.putExtra(EXTRAS_KEY_DURATION, duration);
		intent.putExtra(EXTRAS_KEY_HEAD_URL, head_url);
		intent.putExtra(EXTRAS_KEY_NAME, name);
		intent.putExtra(EXTRAS_KEY_GENDER, gender);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			onBackPressed();
		} else if (v.getId() == R.id.btn_refund) {
			// Opens the complaint screen for this call; this button is only visible when a charge
			// was reported.
			GrievancesActivity.actionStartAppealVideo(this, video_id);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement);

		// The fallback is the field's starting value of 0, so a missing extra and an explicit 0
		// both close the screen before any view is set up.
		video_id = getIntent().getLongExtra(EXTRAS_KEY_VIDEO_ID, video_id);
		if (video_id == 0) {
			finish();
			return;
		}
		int duration = getIntent().getIntExtra(EXTRAS_KEY_DURATION, 0);
		String head = getIntent().getStringExtra(EXTRAS_KEY_HEAD_URL);
		// The same pixel size is passed for both width and height, so the thumbnail suffix added
		// after "@" asks for a square image; an empty URL is left unchanged.
		int imageWidth = this.getResources().getDimensionPixelOffset(R.dimen.x150);
		if (!StringUtil.isEmpty(head)) {
			StringBuilder thumb = new StringBuilder(head).append("@").append(StringUtil
					.format(this, R.string.suffix_pic_url_thumb, imageWidth, imageWidth));
			head = thumb.toString();
		}

		String name = getIntent().getStringExtra(EXTRAS_KEY_NAME);
		int gender = getIntent().getIntExtra(EXTRAS_KEY_GENDER, 0);

		mCloseBtn = findView(R.id.btn_close);
		mCloseBtn.setOnClickListener(this);
		mHeadIv = findView(R.id.iv_head);
		ImageLoader.displayHead(this, head, mHeadIv, gender);
		mNameTv = findView(R.id.tv_name);
		mNameTv.setText(name);
		mCostTv = findView(R.id.tv_cost);
		mDurationTv = findView(R.id.tv_duration);
		mRefundBtn = findView(R.id.btn_refund);
		mRefundBtn.setOnClickListener(this);
		mRefundTip = findView(R.id.tip_refund);

		// The dialog stays open until one of the two presenter callbacks dismisses it.
		ProgressMaker.showProgressDialog(this);
		CallingPresenter presenter = new CallingPresenter();
		presenter.videoEnd(this, video_id, duration, this);
	}

	@Override
	public void videoEndSuccess(int duration, int silver_beans) {
		ProgressMaker.dismissProgressDialog();
		// Splits the seconds reported by the server; for example 3725 gives hour 1, min 2 and sec
		// 5.
		int hour = duration / 3600;
		int min = (duration - hour * 3600) / 60;
		int sec = (duration - hour * 3600) % 60;

		StringBuffer sb = new StringBuffer();
		if (hour > 0) {
			sb.append(StringUtil.format(this, R.string.text_calls_43, hour));
		}
		if (min > 0) {
			sb.append(StringUtil.format(this, R.string.text_calls_44, min));
		} else if (hour > 0) {
			sb.append(StringUtil.format(this, R.string.text_calls_44, 0));
		}
		if (sec > 0) {
			sb.append(StringUtil.format(this, R.string.text_calls_45, sec));
		} else {
			sb.append(StringUtil.format(this, R.string.text_calls_45, 0));
		}
		mDurationTv.setText(StringUtil.format(this, R.string.text_calls_46, sb.toString()));

		mCostTv.setText(StringUtil.format(this, R.string.text_calls_47, silver_beans));
		// Refunds are offered only when beans were charged; zero or negative hides both the button
		// and its tip.
		if (silver_beans <= 0) {
			mRefundBtn.setVisibility(View.INVISIBLE);
			mRefundTip.setVisibility(View.INVISIBLE);
		} else {
			mRefundBtn.setVisibility(View.VISIBLE);
			mRefundTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void videoFailure(String error) {
		// On failure no charge is known, so the refund controls are hidden before the error is
		// shown as a toast.
		mRefundBtn.setVisibility(View.INVISIBLE);
		mRefundTip.setVisibility(View.INVISIBLE);

		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, error);
	}
}
