/*
 * A search screen in which the user types a uid and sees at most one matching user as a card.
 * search() checks the trimmed keyword, shows a progress dialog and passes it to
 * SearchResultPresenter. The presenter answers through searchSuccess or searchFailure, and both of
 * these dismiss the dialog. The result is kept in resultVo, so tapping the card opens a profile
 * screen chosen by the current user's gender. The toolbar's search item is enabled by a text
 * watcher only once seven or more characters are typed.
 */
package com.ixnolix.p005.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.home.api.model.HomeListVo;
import com.ixnolix.p005.home.api.presenter.SearchResultPresenter;
import com.ixnolix.p005.home.api.views.ISearchResultView;
import com.ixnolix.p005.home.helper.CoverHelper;

public class SearchResultActivity extends BaseActivity implements ISearchResultView, View.OnClickListener {

	private EditText mSearchView = null;
	private ImageButton mClearBtn = null;
	private MenuItem mSearchBtn = null;
	private RelativeLayout mContainer = null;
	private LinearLayout mNoResultLl = null;
	private View mHasResultRl = null;
	private ImageView mCoverIv = null;
	private ImageView mMaskIv = null;
	private TextView mAboutmeTv = null;
	private TextView mNicknameTv = null;
	private TextView mAgeTv = null;
	private LinearLayout mVideoLl = null;
	private TextView mVideoCostTv = null;
	private TextView mVideoStatus = null;


	public static final void actionStart(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SearchResultActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		super.initToolbar(0, true);
		// Any touch-down that reaches the root view closes the screen and consumes the event.
		findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					onBackPressed();
					return true;
				}
				return false;
			}
		});
		//设置搜索框
		mSearchView = (EditText) findView(R.id.et_value);
		super.showKeyboard(false);
		super.showKeyboard(true);
		mClearBtn = (ImageButton) findView(R.id.btn_clear);
		mClearBtn.setOnClickListener(this);
		mSearchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				mClearBtn.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
				// The seven-character threshold matches the length check in search(); mSearchBtn
				// comes from onCreateOptionsMenu.
				mSearchBtn.setEnabled(s.toString().length() >= 7);
			}
		});
		mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a search; other editor actions are
				// left to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
		//设置搜索结果显示框
		mContainer = (RelativeLayout) findView(R.id.rl_container);
		mNoResultLl = (LinearLayout) findView(R.id.ll_no_result);
		mHasResultRl = (View) findView(R.id.rl_result);
		mHasResultRl.setOnClickListener(this);
		mCoverIv = (ImageView) findView(R.id.iv_cover);
		mMaskIv = (ImageView) findView(R.id.iv_mask);
		mAboutmeTv = (TextView) findView(R.id.tv_signature);
		mNicknameTv = (TextView) findView(R.id.tv_nickname);
		mAgeTv = (TextView) findView(R.id.tv_age);
		mVideoLl = (LinearLayout) findView(R.id.ll_video);
		mVideoCostTv = (TextView) findView(R.id.tv_video_cost);
		mVideoStatus = (TextView) findView(R.id.tv_status);
	}

	private void search() {
		super.showKeyboard(false);
		mSearchView.clearFocus();
		// The keyword is trimmed before checking, so surrounding spaces don't count toward the
		// seven-character minimum.
		String keyword = mSearchView.getText().toString().trim();
		// The checks run in order: empty, shorter than seven, then equal to the user's own uid.
		// Each one shows its own toast and stops before any request is made.
		if (StringUtil.isEmpty(keyword)) {
			ToastDialog.showToast(this, R.string.text_home_8);
			return;
		}
		if(keyword.length() < 7){
			ToastDialog.showToast(this, R.string.text_home_9);
			return;
		}
		if(NimAgent.getIntance().getAccountCache().getUserInfo() != null && keyword.equals(NimAgent.getIntance().getAccountCache().getUserInfo().getUid())){
			ToastDialog.showToast(this, R.string.text_home_10);
			return;
		}
		// The presenter is created on the first valid search and reused for later ones.
		if (searchPresenter == null) {
			searchPresenter = new SearchResultPresenter(this);
		}
		// The dialog shown here stays up until the presenter calls searchSuccess or searchFailure.
		ProgressMaker.showProgressDialog(this);
		searchPresenter.searchByUID(keyword);
	}

	private SearchResultPresenter searchPresenter = null;
	private HomeListVo resultVo = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search_result, menu);
		mSearchBtn = menu.findItem(R.id.action_search);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both the search item and the home arrow are handled here and return false; other items
		// go to the superclass.
		if (item.getItemId() == R.id.action_search) {
			search();
			return false;
		} else if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_clear) {
			mSearchView.setText("");
		} else if (v.getId() == R.id.rl_result) {
			if (resultVo != null) {
				// Users with gender 2 are sent to TaPersonManActivity. All others, including the
				// case with no cached user info, go to TaPersonWomanActivity.
				if (NimAgent.getIntance().getAccountCache().getUserInfo()!= null && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
					TaPersonManActivity.start(this, resultVo.copyToTaUserInfo());
				} else {
					TaPersonWomanActivity.start(this, resultVo.copyToTaUserInfo());
				}
			}
		}
	}

	@Override
	protected int setHomeAsUpIndicator() {
		return R.mipmap.ic_back_black;
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before leaving, both for the back key and for touches on the root
		// view.
		super.showKeyboard(false);
		super.onBackPressed();
	}

	@Override
	public void searchFailure(String msg) {
		ProgressMaker.dismissProgressDialog();
		// Clearing the result makes later taps on the card do nothing until a new search succeeds.
		this.resultVo = null;
		mContainer.setVisibility(View.GONE);
		ToastDialog.showToast(this, msg);
	}

	@Override
	public void searchSuccess(HomeListVo vo) {
		// The container is shown even for a null result, so the no-result panel can appear instead
		// of the card.
		mContainer.setVisibility(View.VISIBLE);
		this.resultVo = vo;
		if (vo != null) {
			mHasResultRl.setVisibility(View.VISIBLE);
			mNoResultLl.setVisibility(View.GONE);
			CoverHelper.showCover(this, mMaskIv, mCoverIv, vo.getHead_tone(), vo.getHead_url());
			// Gender 2 viewers see the nickname and age. Others see the about-me text and the
			// video cost, with the cost row hidden when charging is off.
			if (NimAgent.getIntance().getAccountCache().getUserInfo() != null && NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 2) {
				mAboutmeTv.setVisibility(View.GONE);
				mVideoLl.setVisibility(View.GONE);
				mNicknameTv.setText(vo.getNick_name());
				mNicknameTv.setVisibility(View.VISIBLE);
				mAgeTv.setText(StringUtil.format(this, R.string.text_unit_2, vo.getAge()));
				mAgeTv.setVisibility(View.VISIBLE);
			} else {
				mNicknameTv.setVisibility(View.GONE);
				mAgeTv.setVisibility(View.GONE);
				mAboutmeTv.setText(vo.getAbout_me());
				mAboutmeTv.setVisibility(View.VISIBLE);
				mVideoCostTv.setText(StringUtil.format(this, R.string.text_unit_1, vo.getVideo_cost()));
				mVideoLl.setVisibility(SysPreferences.getisChargeFree() ? View.GONE : View.VISIBLE);
			}
			// Video status 1 and 2 each get their own text and background; any other value falls
			// back to a third style.
			if (vo.getVideo_status() == 1) {
				mVideoStatus.setText(R.string.text_home_14);
				mVideoStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ta_person_status_bg_kongxian));
			} else if (vo.getVideo_status() == 2) {
				mVideoStatus.setText(R.string.text_home_15);
				mVideoStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ta_person_status_bg_reliao));
			} else {
				mVideoStatus.setText(R.string.text_home_16);
				mVideoStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ta_person_status_bg_wurao));
			}
		} else {
			mHasResultRl.setVisibility(View.GONE);
			mNoResultLl.setVisibility(View.VISIBLE);
		}
		// The dialog is dismissed only after the result layout has been filled in.
		ProgressMaker.dismissProgressDialog();
	}

}
