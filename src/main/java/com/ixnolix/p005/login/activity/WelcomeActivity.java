package com.ixnolix.p005.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.main.api.presenter.WelcomePresenter;
import com.ixnolix.p005.main.api.views.IWelcomeView;

/**
 * 启动页: loads the public config and the logo, then routes to the login page or the main
 * screen.
 */
public class WelcomeActivity extends BaseActivity implements IWelcomeView {

    private static final long SHOW_LOGO_MILLIS = 1000;

    private ImageView mLogoIv = null;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mLogoIv = findView(R.id.iv_logo);
        new WelcomePresenter(this).getDefaultConfig(this);
    }

    @Override
    public void getLogoUrlSuccess(String logoUrl) {
        if (!StringUtil.isEmpty(logoUrl)) {
            ImageLoader.displayImage(this, logoUrl, mLogoIv);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) route();
            }
        }, SHOW_LOGO_MILLIS);
    }

    /**
     * Not signed in: the login page. Signed in: the main screen, whose home tab opens the gender
     * choice or the profile form over it while the profile is incomplete.
     */
    private void route() {
        if (NimAgent.getIntance().isLogined() && NimAgent.getIntance().getAccountCache().getUserInfo() != null) {
            MainActivity.actionStart(this);
        } else {
            startActivity(new Intent(this, LauncherActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
