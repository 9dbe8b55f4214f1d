/*
 * Base activity for screens built on a shared toolbar layout. initToolbar wires the views
 * abl_appbar, v_tool_line, tl_toolbar and tv_title into the support action bar. Subclasses
 * customise it by overriding setHomeAsUpIndicator and setTitleTextColor. The class also tracks
 * whether the screen is in front, offers navigation-bar helpers and maps the toolbar home button
 * to back navigation.
 */
package com.ixnolix.p005.app.common.framework.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.ixnolix.cnlib.framework.activity.TActivity;
import com.ixnolix.p005.R;

/**
 * 基类
 */
public class BaseActivity extends TActivity {

    /**
     * 用来标记该页面当前是否处于前台显示状态
     */
    protected boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @DrawableRes
    protected int setHomeAsUpIndicator() {
        return R.mipmap.ic_back_black;
    }

    @ColorRes
    protected int setTitleTextColor() {
        // Zero means keep the title color from the layout; initToolbar applies a color only when
        // this returns a positive resource id.
        return 0;
    }

    protected void initToolbar(@StringRes int title, boolean isDisplayAsUp) {
        // Passing 0 as the background skips the app bar recoloring step.
        initToolbar(0, title, isDisplayAsUp);
    }

    protected void initToolbar(@ColorRes int backgroundRes, @StringRes int title, boolean isDisplayAsUp) {
        if (backgroundRes > 0) {
            AppBarLayout abl_appbar = (AppBarLayout) findViewById(R.id.abl_appbar);
            int color = getResources().getColor(backgroundRes);
            abl_appbar.setBackgroundColor(color);
            // setElevation exists only from API 21; the line view below follows the same split,
            // hidden from 21 up and shown on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                abl_appbar.setElevation(0f);
            }
        }
        View v_tool_line = findView(R.id.v_tool_line);
        v_tool_line.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.GONE : View.VISIBLE);

        setSupportActionBar((Toolbar) findViewById(R.id.tl_toolbar));
        // The built-in action bar title is turned off; text goes into tv_title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (title > 0 || setTitleTextColor() > 0) {
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            if (title > 0) {
                tv_title.setText(title);
            }
            if (setTitleTextColor() > 0) {
                tv_title.setTextColor(getResources().getColor(setTitleTextColor()));
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isDisplayAsUp);
            if (isDisplayAsUp) {
                getSupportActionBar().setHomeAsUpIndicator(setHomeAsUpIndicator());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super and cleared in onPause before super, so it reads true only while the
        // activity is resumed.
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    //判断是否有虚拟按键
    @SuppressLint("NewApi")
    public boolean checkDeviceHasNavigationBar() {
        boolean result = true;
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // Either hardware key counts as having no on-screen bar, so this returns true only when
        // both keys are absent.
        if (hasMenuKey || hasBackKey) {
            result = false;
        }
        return result;
    }


    public int getNavigationBarHeight() {
        Resources resources = this.getResources();
        // Reads the system dimension by name and returns it in pixels, whether or not the bar is
        // currently shown.
        int resourceId = resources.getIdentifier("navigation_bar_height",
            "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This calls TActivity's onBackPressed directly, so a subclass override of
            // onBackPressed does not run for the toolbar home button.
            super.onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
