/*
 * Subclasses provide the layout, the toolbar setup and the chat fragment. onCreate reads the
 * session account and the customization from the intent before it calls initToolBar and fragment,
 * so both can use sessionId and customization. setToolBar and setBackText are helpers a subclass's
 * initToolBar can call to style the bar from ToolBarOptions. The back key goes to the chat
 * fragment first.
 */
package com.ixnolix.p005.messages.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.p005.app.common.framework.activity.BaseActivity;
import com.ixnolix.p005.messages.fragment.P2PFragment;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.SessionCustomization;

/**
 * 聊天界面基类：读取会话对象与定制，按定制设置标题栏，再放入聊天Fragment
 */
public abstract class BaseP2PActivity extends BaseActivity {

    protected String sessionId;
    protected SessionCustomization customization;
    protected P2PFragment messageFragment;

    private TextView mTitleView;
    private Handler mHandler;

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    protected abstract P2PFragment fragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // The extras are read before initToolBar and fragment run, because those calls may depend
        // on them.
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        initToolBar();
        messageFragment = fragment();
        // The fragment's own container id decides where it goes, and replace removes any fragment
        // already in that container.
        getSupportFragmentManager().beginTransaction().replace(messageFragment.getContainerId(), messageFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back key first; when it returns true, it has handled the key and
        // the activity stays open.
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Created on first use and bound to the main looper, so posted work runs on the UI thread
     * whichever thread posts it.
     */
    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        return mHandler;
    }

    protected void setToolBar(int appBarId, int toolbarId, int titleId, ToolBarOptions options) {
        AppBarLayout appBar = findView(appBarId);
        Toolbar toolbar = findView(toolbarId);
        mTitleView = findView(titleId);
        // A zero id or a height of zero or less leaves that part as the layout defines it.
        if (options.toolbarBgColorId != 0) {
            appBar.setBackgroundColor(getResources().getColor(options.toolbarBgColorId));
        }
        if (options.toolbarHeight > 0) {
            toolbar.getLayoutParams().height = options.toolbarHeight;
        }
        if (options.titleTextColorId != 0) {
            mTitleView.setTextColor(getResources().getColor(options.titleTextColorId));
        }
        if (options.titleId != 0) {
            mTitleView.setText(options.titleId);
        }
        // The built-in title is hidden so only the custom title view shows text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The back text carries the navigate icon and goes back, when the options ask for navigation.
     */
    protected void setBackText(int backTextId, ToolBarOptions options) {
        TextView back = findView(backTextId);
        back.setVisibility(options.isNeedNavigate ? View.VISIBLE : View.GONE);
        if (options.navigateId != 0) {
            back.setCompoundDrawablesWithIntrinsicBounds(options.navigateId, 0, 0, 0);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Keeps the custom title view in step with setTitle once setToolBar has found it; before that,
     * only the built-in title changes.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }
}
