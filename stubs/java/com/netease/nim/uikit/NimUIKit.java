// Stand-in for the IM UI kit's entry point (a customised fork; written from this app's callers):
// account, user-info provider, message view-holder registry, session listener, starting a chat.
package com.netease.nim.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderDefault;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimUIKit {
    private static Context sContext;
    private static String sAccount;
    private static UserInfoProvider sUserInfoProvider;
    private static Class<? extends Activity> sSessionActivity;
    private static SessionEventListener sSessionListener;
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> sViewHolders = new HashMap<>();
    private static Class<? extends MsgViewHolderBase> sTipViewHolder;

    /**
     * sessionActivity is the chat screen startChatting opens; it reads the extras "account",
     * "type" (SessionTypeEnum), "customization" and "anchor".
     */
    public static void init(Context context, UserInfoProvider provider, Class<? extends Activity> sessionActivity) {
        sContext = context.getApplicationContext();
        sUserInfoProvider = provider;
        sSessionActivity = sessionActivity;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setAccount(String account) {
        sAccount = account;
    }

    public static String getAccount() {
        return sAccount;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return sUserInfoProvider;
    }

    /**
     * The IM cloud calls this when these accounts' user info changed (titles, names refresh).
     */
    public static void notifyUserInfoChanged(List<String> accounts) {
        UserInfoObservable.notifyObservers(accounts);
    }

    /**
     * Messages whose attachment is of this class (or a subclass without its own holder) are shown
     * by this holder.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        sViewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        sTipViewHolder = viewHolder;
    }

    public static Class<? extends MsgViewHolderBase> getViewHolder(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip && sTipViewHolder != null) {
            return sTipViewHolder;
        }
        MsgAttachment attachment = message.getAttachment();
        for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
            if (sViewHolders.containsKey(c)) {
                return sViewHolders.get(c);
            }
        }
        return MsgViewHolderDefault.class;
    }

    /**
     * This stand-in's message list has no forward or revoke menu, so the filters are not consulted.
     */
    public static void setMsgForwardFilter(MsgForwardFilter filter) {
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
    }

    public static void setSessionListener(SessionEventListener listener) {
        sSessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sSessionListener;
    }

    public static void startP2PSession(Context context, String account) {
        startChatting(context, account, SessionTypeEnum.P2P, null, null, null);
    }

    /**
     * Opens the session screen given to init; backToClass is not used by this stand-in.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent(context, sSessionActivity);
        intent.putExtra("account", id);
        intent.putExtra("type", sessionType);
        intent.putExtra("customization", customization != null ? customization : new SessionCustomization());
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
