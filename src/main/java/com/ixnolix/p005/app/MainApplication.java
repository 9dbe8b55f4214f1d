/*
 * Sets up the app's services in a fixed order when the process starts and registers two IM
 * observers. NimAgent goes first because the other parts read its context. IM starts with the
 * stored account and token when the account cache says the user is signed in. The observers turn
 * IM online status into sign-outs and pass incoming calls to the calling cache.
 */
package com.ixnolix.p005.app;

import android.app.Activity;
import android.app.Application;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.UmengAgent;
import com.ixnolix.p005.app.agent.cache.AccountCache;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.calls.cache.CallingCache;
import com.ixnolix.p005.messages.activity.MessageP2PActivity;
import com.ixnolix.p005.messages.session.SessionHelper;
import com.ixnolix.p005.person.utils.SharedPreferencesStorage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * The app: sets up the hub, logging, preferences, analytics and IM before any screen starts, signs
 * the IM account in again for a signed-in start, and routes incoming calls and sign-outs that IM
 * reports.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NimAgent.getIntance().init(this);
        XLog.init(LogLevel.ALL);
        SharedPreferencesStorage.init(this);
        UmengAgent.init(this);

        AccountCache accountCache = NimAgent.getIntance().getAccountCache();
        accountCache.setNotificationConfig(new StatusBarNotificationConfig());
        boolean logined = accountCache.isLogined();
        // A null LoginInfo starts IM without signing in; the stored account and token are read
        // only for a signed-in start.
        NIMClient.init(this, logined ? new LoginInfo(SysPreferences.getUserAccount(), SysPreferences.getUserToken()) : null);
        NimUIKit.init(MessageP2PActivity.class);
        SessionHelper.init();
        // The account is recorded only after the IM and UI kit setup above.
        if (logined) accountCache.setAccount(SysPreferences.getUserAccount());

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // Kicked out, forbidden and password error map to 333, 334 and 335, the codes the
                // login page reads; any other status gives 0 and is ignored. The isLogined check
                // stops a status that arrives after a sign-out from opening the login page again.
                int flag = code == StatusCode.KICKOUT ? 333 : code == StatusCode.FORBIDDEN ? 334 : code == StatusCode.PWD_ERROR ? 335 : 0;
                if (flag != 0 && NimAgent.getIntance().isLogined()) {
                    Activity top = NimAgent.getIntance().getActivityCollector().getTopActivity();
                    // Signs out from the top activity and finishes the other screens.
                    NimAgent.getIntance().signOut(top, true, flag);
                }
            }
        }, true);

        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                CallingCache callingCache = NimAgent.getIntance().getCallingCache();
                // A call that arrives during a video chat is not passed on; otherwise the
                // incoming-call agent takes it.
                if (!callingCache.isVideoChatting()) callingCache.getInComingAgent().receviedCall(data);
            }
        }, true);
    }
}
