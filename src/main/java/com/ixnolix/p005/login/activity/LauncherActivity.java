/*
 * Login entry screen with a carousel of three launcher images over a row of dots, a WeChat login
 * button and a mobile-number button. WeChat login first fetches the platform user info through
 * ThirdPartyLoginHelper, then LoginPresenter turns it into an account, and the outcome arrives
 * here through the ILoginView callbacks. The WeChat button's clickable state guards against
 * repeated attempts. It is restored when WeChat is missing, on cancel or error, and on login
 * success or failure. When the screen is started or re-delivered with a logout flag extra, one
 * reusable tip dialog tells the user why they were signed out.
 */
package com.ixnolix.p005.login.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ProgressMaker;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.cnlib.ui.recyclerviewpager.CarouselRecyclerViewPager;
import com.ixnolix.cnlib.ui.recyclerviewpager.RecyclerViewPager;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.framework.dialog.CustonTipDialog;
import com.ixnolix.p005.app.thirdpartyloginhelper.ThirdPartyLoginHelper;
import com.ixnolix.p005.home.adapter.PointsAdapter;
import com.ixnolix.p005.login.adapter.LauncherPageAdapter;
import com.ixnolix.p005.main.activity.FillInfosActivity;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.main.api.presenter.LoginPresenter;
import com.ixnolix.p005.main.api.views.ILoginView;

/**
 * 登录页
 */

public class LauncherActivity extends BaseActivity implements ILoginView,View.OnClickListener{

    private LinearLayout mWechatBtn = null;
    private Button mMobileBtn = null;
    private CarouselRecyclerViewPager mViewPager = null;
    /**
     * One carousel page per entry; its length also sets the dot count, so pages and dots share
     * indices.
     */
    private static final int[] images = {
            R.mipmap.mg_launcher_1,
            R.mipmap.mg_launcher_2,
            R.mipmap.mg_launcher_3
    };
    private LauncherPageAdapter pageAdapter = null;
    private RecyclerView mPoinsRv = null;
    private PointsAdapter pointsAdapter = null;

    private ThirdPartyLoginHelper.UserInfoListener mUserInfoListener = null;
    private LoginPresenter presenter = null;
    /**
     * A single tip dialog reused for every logout notice; it is closed and cleared in onDestroy.
     */
    private CustonTipDialog logoutDialog = null;

    private void initViews() {
        //第三方登录入口
        mWechatBtn = (LinearLayout) findView(R.id.btn_wechat);
        // Hides the WeChat entry when StringUtil.isEmpty judges the app key literal empty.
        mWechatBtn.setVisibility(StringUtil.isEmpty("YOUR_WECHAT_APP_KEY")?View.GONE:View.VISIBLE);
        mWechatBtn.setOnClickListener(this);
        //手机登录入口
        mMobileBtn = (Button) findView(R.id.btn_mobile);
        mMobileBtn.setOnClickListener(this);

        // The carousel and dots are wired only if the layout shows their container; otherwise
        // mViewPager, pageAdapter, mPoinsRv and pointsAdapter stay null.
        if (findView(R.id.id_vp_content).getVisibility()==View.VISIBLE) {
            mViewPager = (CarouselRecyclerViewPager) findView(R.id.vp_list);
            mViewPager.setOnPageSelectListener(new RecyclerViewPager.OnPageSelectListener() {
                @Override
                public void onPageSelected(int position) {
                    // pointsAdapter is assigned only after this listener and the page adapter are
                    // set, so it can still be null when a selection arrives.
                    if (pointsAdapter != null) {
                        pointsAdapter.refresh(position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            pageAdapter = new LauncherPageAdapter(this, images);
            mViewPager.setAdapter(pageAdapter);

            mPoinsRv = (RecyclerView) findView(R.id.rv_dots);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mPoinsRv.setLayoutManager(manager);
            pointsAdapter = new PointsAdapter(this, images.length);
            mPoinsRv.setAdapter(pointsAdapter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so showLogoutDialog reads the extras of the new launch;
        // without it getIntent would keep returning the first intent.
        setIntent(intent);
        showLogoutDialog();
    }

    private void showLogoutDialog() {
        // 333: kicked out, 334: forbidden, 335: password error
        int flag = getIntent().getIntExtra("logout_Flag", 0);
        // Any other value, including the default 0 when the extra is absent, shows nothing.
        if (flag == 333
                || flag == 334
                || flag == 335) {
            // Removed before showing so a later call on the same intent does not repeat the
            // notice.
            getIntent().removeExtra("logout_Flag");
            String failMessage=null;
            if (flag == 333) {
                failMessage=getResources().getString(R.string.text_message_kick_out);
            }else if (flag== 334){
                failMessage=getResources().getString(R.string.text_message_forbidden);
            }else if (flag==335){
                failMessage=getResources().getString(R.string.text_message_pwd_error);
            }
            if (failMessage!=null){
                // Reuses the one dialog and only swaps its text, and skips showing it if it is
                // already visible, so two quick notices give one dialog holding the latest
                // message.
                if (logoutDialog==null){
                    logoutDialog=new CustonTipDialog(this,failMessage);
                }else{
                    logoutDialog.setTips(failMessage);
                }
                if (!logoutDialog.isShowing()) {
                    logoutDialog.dialogShow();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        initViews();
        showLogoutDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_wechat){
            // Disabled first to block repeat taps while WeChat is checked and authorization runs.
            mWechatBtn.setClickable(false);
            UmengAgent.onEvent(this,"lm_054");
            //检查是否安装微信
            PackageManager manager = getPackageManager();
            // A null launch intent means the WeChat package is not installed, so the attempt ends
            // at once with a toast and the button is re-enabled.
            Intent launchIntentForPackage = manager.getLaunchIntentForPackage("com.tencent.mm");
            if(launchIntentForPackage==null){
                ToastDialog.showToast(this,R.string.text_launch_37);
                mWechatBtn.setClickable(true);
            }else{
                ThirdPartyLoginHelper.getInstance().getPlatformInfo(this, SHARE_MEDIA.WEIXIN,getUserInfoListener());
            }
        }else if (v.getId()==R.id.btn_mobile){
            startActivity(new Intent(this,MobileInputActivity.class));
        }
    }

    /**
     * Builds the listener once and hands the same instance to every WeChat attempt.
     */
    private ThirdPartyLoginHelper.UserInfoListener getUserInfoListener() {
        if (mUserInfoListener == null) {
            mUserInfoListener = new ThirdPartyLoginHelper.UserInfoListener(this) {
                @Override
                protected void getUserInfoSuccess(SHARE_MEDIA media) {
                    super.getUserInfoSuccess(media);
                    if (presenter == null) {
                        presenter = new LoginPresenter(LauncherActivity.this);
                    }
                    // The progress dialog opened here is dismissed in loginSuccess or
                    // loginFailure, which also re-enable the WeChat button; this path itself
                    // leaves the button disabled.
                    ProgressMaker.showProgressDialog(LauncherActivity.this);
                    presenter.loginByWechat(LauncherActivity.this,access_token,platform,unionid);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    super.onCancel(share_media, i);
                    // Cancel and error end the attempt without a presenter call, so the button is
                    // re-enabled here.
                    mWechatBtn.setClickable(true);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    super.onError(share_media, i, throwable);
                    mWechatBtn.setClickable(true);
                }
            };
        }
        return mUserInfoListener;
    }

    @Override
    public void checkMobileSuccess(boolean isRegist) {
    }

    @Override
    public void checkMobileFailure(String msg) {
    }

    @Override
    public void loginSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this,msg);
        mWechatBtn.setClickable(true);
        // Routes on the cached profile. A complete profile opens MainActivity and closes this
        // screen. An incomplete one with gender 1 or 2, the codes SexSelectionActivity passes for
        // man and woman, opens FillInfosActivity; otherwise it opens gender selection. In both
        // incomplete cases this screen stays on the back stack.
        if (!NimAgent.getIntance().getAccountCache().getUserInfo().isFillsOk()){
            if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender()==1
                    ||NimAgent.getIntance().getAccountCache().getUserInfo().getGender()==2){
                FillInfosActivity.actionStart(this);
            }else{
                startActivity(new Intent(this,SexSelectionActivity.class));
            }
        }else{
            MainActivity.actionStart(this);
            finish();
        }
    }

    @Override
    public void loginFailure(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this,msg);
        mWechatBtn.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the activity window.
        if (logoutDialog!=null){
            logoutDialog.dialogClose();
            logoutDialog=null;
        }
    }
}
