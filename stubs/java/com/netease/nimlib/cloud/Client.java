// Part of the IM SDK stand-in: the app side of the SDK (what NIMClient.getService returns): login
// state, message and notification sending, unread and recent sessions, and the observers.
package com.netease.nimlib.cloud;

import android.content.Context;

import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.List;

public final class Client implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {
    public static final Client INSTANCE = new Client();

    private static Context sContext;
    private static volatile String sAccount;
    private static volatile String sChatting = MSG_CHATTING_ACCOUNT_NONE;

    final Observers<StatusCode> status = new Observers<>();
    final Observers<List<IMMessage>> messages = new Observers<>();
    final Observers<List<MessageReceipt>> receipts = new Observers<>();
    final Observers<CustomNotification> notifications = new Observers<>();
    final Observers<List<RecentContact>> recents = new Observers<>();

    private Client() {
    }

    public static void init(Context context, LoginInfo info) {
        sContext = context.getApplicationContext();
        INSTANCE.status.clear();
        INSTANCE.messages.clear();
        INSTANCE.receipts.clear();
        INSTANCE.notifications.clear();
        INSTANCE.recents.clear();
        AVChatManagerImpl.InstanceHolder.INSTANCE.reset();
        sAccount = null;
        sChatting = MSG_CHATTING_ACCOUNT_NONE;
        if (info != null) {
            if (NimCloud.checkToken(info.getAccount(), info.getToken())) {
                sAccount = info.getAccount();
                setStatus(StatusCode.LOGINED);
            } else {
                setStatus(StatusCode.PWD_ERROR);
            }
        }
    }

    /**
     * The logged-in account, null when offline.
     */
    public static String account() {
        return sAccount;
    }

    static String chatting() {
        return sChatting;
    }

    /**
     * Folder of the SDK's log (nim.log), under the app's files folder.
     */
    public static File logDir() {
        File dir = new File(sContext.getFilesDir(), "nim/log");
        dir.mkdirs();
        return dir;
    }

    static void dropLogin() {
        sAccount = null;
    }

    static void kicked(StatusCode code) {
        sAccount = null;
        setStatus(code);
    }

    private static void setStatus(StatusCode code) {
        log("status " + code + " " + sAccount);
        INSTANCE.status.post(code);
    }

    private static synchronized void log(String line) {
        if (sContext == null) {
            return;
        }
        try (FileWriter w = new FileWriter(new File(logDir(), "nim.log"), true)) {
            w.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (Exception ignored) {
        }
    }

    // ---- AuthService / AuthServiceObserver ----

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (!NimCloud.checkToken(info.getAccount(), info.getToken())) {
            log("login refused " + info.getAccount());
            // The future resolves at once here, with no network round trip as in the SDK; a token
            // that does not match the registered one gives code 302 and no status change.
            return new Result<>(null, 302);
        }
        sAccount = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return new Result<>(info, 200);
    }

    @Override
    public void logout() {
        sAccount = null;
        sChatting = MSG_CHATTING_ACCOUNT_NONE;
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        status.observe(observer, register);
    }

    // ---- MsgService ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String me = sAccount;
        int code = 1000;
        if (me != null) {
            message.setFromAccount(me);
            code = NimCloud.send(message);
        }
        // The status is settled before this method returns, because delivery is an in-process
        // store; in the SDK the message stays in the sending state until the server answers.
        message.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
        log("send " + message.getMsgType() + " to " + message.getSessionId() + " " + code);
        if (code == 200) {
            recents.post(NimCloud.recentContacts(me, message.getSessionId()));
        }
        return new Result<>(null, code);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = sAccount;
        if (me == null) {
            return new Result<>(null, 1000);
        }
        notification.setFromAccount(me);
        return new Result<>(null, NimCloud.send(notification.getSessionId(), notification));
    }

    @Override
    public void sendMessageReceipt(String sessionId, IMMessage message) {
        // The message argument is ignored in this stub: every message the peer sent to this
        // account is marked read, where the SDK uses the message to mark how far the session has
        // been read.
        if (sAccount != null) {
            NimCloud.readReceipt(sAccount, sessionId);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimCloud.setParser(parser);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        sChatting = account;
        if (!MSG_CHATTING_ACCOUNT_NONE.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        String me = sAccount;
        if (me != null) {
            NimCloud.clearUnread(me, account);
            recents.post(NimCloud.recentContacts(me, account));
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        String me = sAccount;
        if (me == null) {
            return new Result<>(Collections.<RecentContact>emptyList(), 1000);
        }
        return new Result<>(NimCloud.recentContacts(me, null), 200);
    }

    @Override
    public List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType) {
        String me = sAccount;
        return me == null ? Collections.<IMMessage>emptyList() : NimCloud.history(me, account);
    }

    // ---- MsgServiceObserve ----

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        messages.observe(observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        receipts.observe(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notifications.observe(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recents.observe(observer, register);
    }
}
