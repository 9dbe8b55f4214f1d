// Stand-in for the IM UI kit's entry point (a customised fork; written from this app's callers):
// message view-holder registry, session listener, starting a chat.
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
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NimUIKit {
    private static Class<? extends Activity> sSessionActivity;
    private static SessionEventListener sSessionListener;
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> sViewHolders = new HashMap<>();

    /**
     * sessionActivity is the chat screen startChatting opens; it reads the extras "account",
     * "type" (SessionTypeEnum), "customization" and "anchor".
     */
    public static void init(Class<? extends Activity> sessionActivity) {
        sSessionActivity = sessionActivity;
    }

    /**
     * Nothing in this stand-in needs the logged-in account.
     */
    public static void setAccount(String account) {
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

    /**
     * Nothing builds tip messages in this stand-in, so no tip holder is kept.
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
    }

    public static Class<? extends MsgViewHolderBase> getViewHolder(IMMessage message) {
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

    /**
     * Opens the session screen given to init; backToClass is not used by this stand-in.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent(context, sSessionActivity);
        intent.putExtra("account", id);
        intent.putExtra("type", sessionType);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
