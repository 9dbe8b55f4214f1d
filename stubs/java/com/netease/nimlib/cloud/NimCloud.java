// Stand-in for the IM / video-call cloud: one in-process hub that keeps accounts (registered by
// the backend stand-in), mailboxes, unread counts, custom notifications and calls. Another account
// (a test, the launcher's peer step, the backend's system accounts) acts through the static
// methods here; what the logged-in app account receives reaches its observers on the main looper.
package com.netease.nimlib.cloud;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.avchat.AVChatManagerImpl;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NimCloud {
    /**
     * A call nobody answers ends after this long (both sides get the timeout).
     */
    public static final long CALL_TIMEOUT_MS = 60000;

    private static final Map<String, String> sTokens = new HashMap<>();
    private static final Map<String, String> sNames = new HashMap<>();
    private static final List<IMMessage> sMessages = new ArrayList<>();
    private static final Map<CustomNotification, String> sNotifications = new LinkedHashMap<>();
    private static final Map<String, Integer> sUnread = new HashMap<>();
    private static final Map<Long, Call> sCalls = new HashMap<>();
    private static long sNextCallId = 1;
    private static volatile MsgAttachmentParser sParser;

    private NimCloud() {
    }

    /**
     * Creates the account or sets its token (the backend does this on sign-up and login).
     */
    public static synchronized void register(String account, String token) {
        sTokens.put(account, token);
    }

    /**
     * Forgets every account, message, notification and call, and drops the app's login.
     */
    public static void reset() {
        synchronized (NimCloud.class) {
            sTokens.clear();
            sNames.clear();
            sMessages.clear();
            sNotifications.clear();
            sUnread.clear();
            sCalls.clear();
        }
        Client.dropLogin();
    }

    /**
     * The server signs the account out: the app, if logged in as it, goes offline with code: KICKOUT
     * (logged in elsewhere), FORBIDDEN (the account is banned) or PWD_ERROR (its password changed).
     */
    public static void kickOut(String account, StatusCode code) {
        if (account.equals(Client.account())) {
            Client.kicked(code);
        }
    }

    public static void sendText(String from, String to, String text) {
        receive(from, to, new IMMessage(from, SessionTypeEnum.P2P, MsgTypeEnum.text, text, null));
    }

    /**
     * A custom message; its attachment is decoded from attachJson by the parser the app registered.
     */
    public static void sendCustom(String from, String to, String attachJson) {
        IMMessage message = new IMMessage(from, SessionTypeEnum.P2P, MsgTypeEnum.custom, "", null);
        message.setAttachJson(attachJson);
        receive(from, to, message);
    }

    public static void sendNotification(String from, String to, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(from);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(from);
        notification.setContent(content);
        store(to, notification);
        if (to.equals(Client.account())) {
            Client.INSTANCE.notifications.post(notification);
        }
    }

    /**
     * reader has read what sender sent it; if the sender is the app, its receipt observers hear it.
     */
    public static void readReceipt(String reader, String sender) {
        synchronized (NimCloud.class) {
            for (IMMessage m : sMessages) {
                if (sender.equals(m.getFromAccount()) && reader.equals(m.getToAccount())) {
                    m.setRemoteRead(true);
                }
            }
        }
        if (sender.equals(Client.account())) {
            Client.INSTANCE.receipts.post(Collections.singletonList(new MessageReceipt()));
        }
    }

    /**
     * Messages sent to account, oldest first (what the app sent to a peer is in the peer's mailbox).
     */
    public static synchronized List<IMMessage> mailbox(String account) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : sMessages) {
            if (account.equals(m.getToAccount())) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Custom notifications sent to account, oldest first.
     */
    public static synchronized List<CustomNotification> notifications(String account) {
        List<CustomNotification> list = new ArrayList<>();
        for (Map.Entry<CustomNotification, String> e : sNotifications.entrySet()) {
            if (account.equals(e.getValue())) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    /**
     * from calls to (a video call); the extra (JSON) is what the callee's AVChatData.getExtra()
     * gives. Returns the call id. The callee answers busy when either side is already in a call.
     */
    public static long call(String from, String to, String extra) {
        Call c;
        boolean busy;
        synchronized (NimCloud.class) {
            busy = currentCall(to) != 0 || currentCall(from) != 0;
            c = new Call(sNextCallId++, from, to, extra);
            sCalls.put(c.id, c);
            if (busy) {
                c.state = Call.ENDED;
            }
        }
        AVChatManagerImpl engine = AVChatManagerImpl.InstanceHolder.INSTANCE;
        if (busy) {
            if (from.equals(Client.account())) {
                engine.onCalleeAck(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_BUSY, c.data(to)));
            }
            return c.id;
        }
        if (to.equals(Client.account())) {
            engine.onIncoming(c.data(from));
        }
        final Call ringing = c;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (end(ringing, Call.RINGING)) {
                    if (ringing.has(Client.account())) {
                        AVChatManagerImpl.InstanceHolder.INSTANCE.onTimeout(ringing.id);
                    }
                }
            }
        }, CALL_TIMEOUT_MS);
        return c.id;
    }

    /**
     * callee answers the call ringing at it; false when none rings.
     */
    public static boolean acceptCall(String callee) {
        Call c = ringingAt(callee);
        if (c == null || !c.move(Call.RINGING, Call.TALKING)) {
            return false;
        }
        AVChatManagerImpl engine = AVChatManagerImpl.InstanceHolder.INSTANCE;
        if (c.caller.equals(Client.account())) {
            engine.onCalleeAck(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_AGREE, c.data(callee)));
            engine.onJoined(callee);
        } else if (callee.equals(Client.account())) {
            engine.onJoined(c.caller);
        }
        return true;
    }

    /**
     * callee refuses the call ringing at it; false when none rings.
     */
    public static boolean rejectCall(String callee) {
        Call c = ringingAt(callee);
        if (c == null || !end(c, Call.RINGING)) {
            return false;
        }
        if (c.caller.equals(Client.account())) {
            AVChatManagerImpl.InstanceHolder.INSTANCE.onCalleeAck(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_REJECT, c.data(callee)));
        }
        return true;
    }

    /**
     * account ends its ringing or running call; false when it has none.
     */
    public static boolean hangUp(String account) {
        Call c = get(currentCall(account));
        if (c == null || !end(c, -1)) {
            return false;
        }
        if (c.other(account).equals(Client.account())) {
            AVChatManagerImpl.InstanceHolder.INSTANCE.onHangUp(new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, c.data(account)));
        }
        return true;
    }

    /**
     * Id of the ringing or running call account takes part in, 0 when none.
     */
    public static synchronized long currentCall(String account) {
        for (Call c : sCalls.values()) {
            if (c.state != Call.ENDED && c.has(account)) {
                return c.id;
            }
        }
        return 0;
    }

    /**
     * The call id as seen by the side whose peer is account; null for an unknown id.
     */
    public static AVChatData callData(long id, String account) {
        Call c = get(id);
        return c == null ? null : c.data(account);
    }

    /**
     * The account's user-profile name (the backend sets it from the nickname), or null. A signed-in
     * app hears the change through the UI kit's user-info observers.
     */
    public static void setName(final String account, String name) {
        synchronized (NimCloud.class) {
            sNames.put(account, name);
        }
        if (Client.account() != null) {
            Observers.main(new Runnable() {
                @Override
                public void run() {
                    NimUIKit.notifyUserInfoChanged(Collections.singletonList(account));
                }
            });
        }
    }

    public static synchronized String name(String account) {
        return sNames.get(account);
    }

    // ---- used by the SDK stand-in ----

    public static synchronized boolean isRegistered(String account) {
        return sTokens.containsKey(account);
    }

    static synchronized boolean checkToken(String account, String token) {
        return token != null && token.equals(sTokens.get(account));
    }

    static void setParser(MsgAttachmentParser parser) {
        sParser = parser;
    }

    public static MsgAttachment parseAttachment(String json) {
        MsgAttachmentParser parser = sParser;
        return parser == null ? null : parser.parse(json);
    }

    /**
     * Stores a message the app sends: 200, or 404 when the receiver is not registered.
     */
    static int send(IMMessage message) {
        String to = message.getToAccount();
        synchronized (NimCloud.class) {
            if (!sTokens.containsKey(to)) {
                return 404;
            }
            sMessages.add(message);
            if (!to.equals(message.getFromAccount())) {
                addUnread(to, message.getFromAccount(), 1);
            }
        }
        return 200;
    }

    static int send(String to, CustomNotification notification) {
        synchronized (NimCloud.class) {
            if (!sTokens.containsKey(to)) {
                return 404;
            }
        }
        store(to, notification);
        return 200;
    }

    static synchronized void clearUnread(String owner, String contact) {
        sUnread.remove(owner + "/" + contact);
    }

    static synchronized List<IMMessage> history(String owner, String contact) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : sMessages) {
            if (owner.equals(m.getFromAccount()) && contact.equals(m.getToAccount())
                    || contact.equals(m.getFromAccount()) && owner.equals(m.getToAccount())) {
                list.add(m.copyFor(owner));
            }
        }
        return list;
    }

    /**
     * Sessions of owner, newest first; only contact's session when contact is not null.
     */
    static synchronized List<RecentContact> recentContacts(String owner, String contact) {
        List<RecentContact> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (int i = sMessages.size() - 1; i >= 0; i--) {
            IMMessage m = sMessages.get(i);
            String other = owner.equals(m.getFromAccount()) ? m.getToAccount()
                    : owner.equals(m.getToAccount()) ? m.getFromAccount() : null;
            if (other != null && (contact == null || contact.equals(other)) && seen.add(other)) {
                Integer unread = sUnread.get(owner + "/" + other);
                list.add(new RecentContact(other, m, unread == null ? 0 : unread));
            }
        }
        return list;
    }

    static synchronized Call get(long id) {
        return sCalls.get(id);
    }

    /**
     * Ends c if it is in state (any live state when -1); false when it was not.
     */
    static synchronized boolean end(Call c, int state) {
        if (c.state == Call.ENDED || state != -1 && c.state != state) {
            return false;
        }
        c.state = Call.ENDED;
        return true;
    }

    private static synchronized Call ringingAt(String callee) {
        Call c = get(currentCall(callee));
        return c != null && c.callee.equals(callee) && c.state == Call.RINGING ? c : null;
    }

    private static void receive(String from, String to, IMMessage message) {
        message.setFromAccount(from);
        message.setToAccount(to);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        boolean app = to.equals(Client.account());
        synchronized (NimCloud.class) {
            sMessages.add(message);
            addUnread(to, from, app && from.equals(Client.chatting()) ? 0 : 1);
        }
        if (app) {
            Client.INSTANCE.messages.post(Collections.singletonList(message));
            Client.INSTANCE.recents.post(recentContacts(to, from));
        }
    }

    private static void addUnread(String owner, String contact, int n) {
        String key = owner + "/" + contact;
        Integer old = sUnread.get(key);
        sUnread.put(key, (old == null ? 0 : old) + n);
    }

    private static synchronized void store(String to, CustomNotification notification) {
        sNotifications.put(notification, to);
    }

    /**
     * One call between two accounts.
     */
    static final class Call {
        static final int RINGING = 0;
        static final int TALKING = 1;
        static final int ENDED = 2;

        final long id;
        final String caller;
        final String callee;
        final String extra;
        final long time = System.currentTimeMillis();
        int state = RINGING;

        Call(long id, String caller, String callee, String extra) {
            this.id = id;
            this.caller = caller;
            this.callee = callee;
            this.extra = extra;
        }

        boolean has(String account) {
            return caller.equals(account) || callee.equals(account);
        }

        String other(String account) {
            return caller.equals(account) ? callee : caller;
        }

        boolean move(int from, int to) {
            synchronized (NimCloud.class) {
                if (state != from) {
                    return false;
                }
                state = to;
                return true;
            }
        }

        /**
         * The call as seen by the side whose peer is account.
         */
        AVChatData data(final String account) {
            return new AVChatData() {
                @Override
                public String getAccount() {
                    return account;
                }

                @Override
                public AVChatType getChatType() {
                    return AVChatType.VIDEO;
                }

                @Override
                public long getChatId() {
                    return id;
                }

                @Override
                public String getExtra() {
                    return extra;
                }

                @Override
                public String getPushSound() {
                    return null;
                }

                @Override
                public long getTimeTag() {
                    return time;
                }
            };
        }
    }
}
