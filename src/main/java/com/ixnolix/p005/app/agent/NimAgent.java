package com.ixnolix.p005.app.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixnolix.p005.app.agent.cache.AccountCache;
import com.ixnolix.p005.app.agent.cache.NimCache;
import com.ixnolix.p005.app.common.ActivityCollector;
import com.ixnolix.p005.calls.cache.CallingCache;
import com.ixnolix.p005.login.activity.LauncherActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 应用中枢：上下文、缓存、登录状态、网络请求登记
 */
public class NimAgent {

    private static final NimAgent instance = new NimAgent();

    private Context mContext;
    private AccountCache mAccountCache;
    private NimCache mNimCache;
    private CallingCache mCallingCache;
    private UIKitAgent mUiKitAgent;
    private ActivityCollector mActivityCollector;
    /**
     * Requests in flight, by the hash of the context that made them and their start time.
     */
    private final Map<Integer, Map<Long, Call<ResponseBody>>> mCalls = new HashMap<>();

    public static NimAgent getIntance() {
        return instance;
    }

    /**
     * Runs first in Application.onCreate: everything else reads the context from here.
     */
    public void init(Application application) {
        mContext = application.getApplicationContext();
        mAccountCache = new AccountCache();
        mNimCache = new NimCache();
        mNimCache.init(mContext);
        mCallingCache = new CallingCache();
        mUiKitAgent = new UIKitAgent();
        mActivityCollector = new ActivityCollector();
        mActivityCollector.initActivityLifeCycle(application);
        synchronized (mCalls) {
            mCalls.clear();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public AccountCache getAccountCache() {
        return mAccountCache;
    }

    public NimCache getNimCache() {
        return mNimCache;
    }

    public CallingCache getCallingCache() {
        return mCallingCache;
    }

    public UIKitAgent getUiKitAgent() {
        return mUiKitAgent;
    }

    public ActivityCollector getActivityCollector() {
        return mActivityCollector;
    }

    public boolean isLogined() {
        return mAccountCache.isLogined();
    }

    public void signOut(Activity activity) {
        signOut(activity, true);
    }

    /**
     * @param isFinish whether the other open screens are finished too (a caller that finished itself passes false)
     */
    public void signOut(Activity activity, boolean isFinish) {
        signOut(activity, isFinish, 0);
    }

    /**
     * Clears the account, logs out of IM and returns to the login page, which shows the reason for
     * logoutFlag 333 (kicked out), 334 (forbidden) and 335 (password error).
     */
    public void signOut(Activity activity, boolean isFinish, int logoutFlag) {
        mAccountCache.clear();
        NIMClient.getService(AuthService.class).logout();
        Context context = activity != null ? activity : mContext;
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra("logout_Flag", logoutFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (isFinish) mActivityCollector.finishAll(LauncherActivity.class);
    }

    public void addCalls(Integer tag, Long time, Call<ResponseBody> call) {
        synchronized (mCalls) {
            Map<Long, Call<ResponseBody>> calls = mCalls.get(tag);
            if (calls == null) {
                calls = new HashMap<>();
                mCalls.put(tag, calls);
            }
            calls.put(time, call);
        }
    }

    /**
     * Called by ResultCallBack once the request has its answer.
     */
    public void removeCalls(Integer tag, Long time) {
        synchronized (mCalls) {
            Map<Long, Call<ResponseBody>> calls = mCalls.get(tag);
            if (calls != null) {
                calls.remove(time);
                if (calls.isEmpty()) mCalls.remove(tag);
            }
        }
    }
}
