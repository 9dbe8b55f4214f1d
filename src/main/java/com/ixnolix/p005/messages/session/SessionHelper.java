/*
 * Sets up how chat sessions look and behave on top of the NIM UI kit. init registers a custom
 * attachment parser, the view holders for each attachment class, an event listener and the forward
 * and revoke filters. Three static session customizations (one-to-one, chat with your own account,
 * team) are each built on first use and then shared by every session opened through the start
 * methods. reset drops all three so the next request rebuilds them.
 */
package com.ixnolix.p005.messages.session;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.messages.activity.MessageP2PActivity;
import com.ixnolix.p005.messages.session.action.GuessAction;
import com.ixnolix.p005.messages.session.action.SnapChatAction;
import com.ixnolix.p005.messages.session.extension.CustomAttachParser;
import com.ixnolix.p005.messages.session.extension.CustomAttachment;
import com.ixnolix.p005.messages.session.extension.GiftAttachment;
import com.ixnolix.p005.messages.session.extension.GuessAttachment;
import com.ixnolix.p005.messages.session.extension.SnapChatAttachment;
import com.ixnolix.p005.messages.session.extension.StickerAttachment;
import com.ixnolix.p005.messages.session.viewholder.MsgViewHolderAudio;
import com.ixnolix.p005.messages.session.viewholder.MsgViewHolderDefCustom;
import com.ixnolix.p005.messages.session.viewholder.MsgViewHolderGift;
import com.ixnolix.p005.messages.session.viewholder.MsgViewHolderGuess;
import com.ixnolix.p005.messages.session.viewholder.MsgViewHolderSnapChat;
import com.ixnolix.p005.messages.session.viewholder.MsgViewHolderSticker;
import com.ixnolix.p005.messages.session.viewholder.MsgViewHolderTip;

import java.util.ArrayList;

public class SessionHelper {

    /**
     * Customization for a chat whose target is the logged-in account itself. It stays null until
     * first requested, and reset sets it back to null.
     */
    private static SessionCustomization myP2pCustomization;
    /**
     * Customization for one-to-one chats with any other account. It is built lazily and cleared by
     * reset.
     */
    private static SessionCustomization p2pCustomization;
    /**
     * Customization for team chats. It is built lazily and cleared by reset.
     */
    private static SessionCustomization teamCustomization;

    /**
     * Builds the self-chat customization once and then returns the cached instance. Only the first
     * caller's context is used. Later calls with another context still get the toolbar height
     * measured the first time.
     */
    private static SessionCustomization getMyP2pCustomization(Context context) {
        if (myP2pCustomization == null) {
            // This is an empty anonymous subclass, so every behaviour not set below keeps the
            // SessionCustomization defaults.
            myP2pCustomization = new SessionCustomization() {
            };
            // Adds snap-chat and guess actions to the input panel, in that order.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new SnapChatAction());
            actions.add(new GuessAction());
            myP2pCustomization.actions = actions;
            myP2pCustomization.withSticker = true;   // 贴图消息

        // Long-press forwarding is turned off for this session type.
        myP2pCustomization.isLongClickToForward = false;

            ToolBarOptions toolBarOptions = new ToolBarOptions();
            toolBarOptions.isNeedNavigate = true;
            toolBarOptions.navigateId = R.mipmap.ic_back_black;
            toolBarOptions.toolbarBgColorId = R.color.colorPrimary;
            toolBarOptions.titleTextColorId = android.R.color.black;
            // A logoId of 0 means no logo resource is given.
            toolBarOptions.logoId = 0;
            // getDimensionPixelOffset turns the dimension into whole pixels for the current
            // display by dropping the fraction.
            toolBarOptions.toolbarHeight = context.getResources().getDimensionPixelOffset(R.dimen.x90);

            myP2pCustomization.toolBarOptions = toolBarOptions;
        }
        return myP2pCustomization;
    }

    /**
     * Builds the ordinary one-to-one customization the same way as the self-chat one. It uses the
     * same actions, sticker flag, forward flag and toolbar. The instance is cached after the first
     * call.
     */
    private static SessionCustomization getP2pCustomization(Context context) {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
            };
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new SnapChatAction());
            actions.add(new GuessAction());
            p2pCustomization.actions = actions;
            p2pCustomization.withSticker = true;   // 贴图消息

        p2pCustomization.isLongClickToForward = false;


            ToolBarOptions toolBarOptions = new ToolBarOptions();
            toolBarOptions.isNeedNavigate = true;
            toolBarOptions.navigateId = R.mipmap.ic_back_black;
            toolBarOptions.toolbarBgColorId = R.color.colorPrimary;
            toolBarOptions.titleTextColorId = android.R.color.black;
            toolBarOptions.logoId = 0;
            toolBarOptions.toolbarHeight = context.getResources().getDimensionPixelOffset(R.dimen.x90);

            p2pCustomization.toolBarOptions = toolBarOptions;
        }
        return p2pCustomization;
    }

    /**
     * Picks the self-chat customization only when toId equals the current account. For any other
     * id, null included, equals returns false and the shared one-to-one customization comes back.
     */
    public static SessionCustomization getSessionCustomization(Context mContext, String toId) {
        // 与自己的会话使用单独的定制
        if (!NimAgent.getIntance().getAccountCache().getAccount().equals(toId)) {
            return getP2pCustomization(mContext);
        } else {
            return getMyP2pCustomization(mContext);
        }
    }

    /**
     * Builds the team customization once. It differs from the one-to-one ones in having only the
     * guess action and a fixed toolbar title string.
     */
    private static SessionCustomization getTeamCustomization(Context context) {
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization() {
            };
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new GuessAction());
            teamCustomization.actions = actions;
            teamCustomization.withSticker = true;   // 贴图消息

            teamCustomization.isLongClickToForward = false;

            ToolBarOptions toolBarOptions = new ToolBarOptions();
            toolBarOptions.isNeedNavigate = true;
            toolBarOptions.navigateId = R.mipmap.ic_back_black;
            toolBarOptions.toolbarBgColorId = R.color.colorPrimary;
            toolBarOptions.titleTextColorId = android.R.color.black;
            toolBarOptions.titleId = R.string.nim_title_message_team;
            toolBarOptions.logoId = 0;
            toolBarOptions.toolbarHeight = context.getResources().getDimensionPixelOffset(R.dimen.x90);
            teamCustomization.toolBarOptions = toolBarOptions;

        }
        return teamCustomization;
    }

    /**
     * Must run before sessions are shown. Without the parser, custom attachments would not become
     * the attachment classes that registerViewHolders maps to their view holders.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // 设置会话中点击事件响应处理
        setSessionListener();

        // 注册消息转发过滤器
        registerMsgForwardFilter();

        // 注册消息撤回过滤器
        registerMsgRevokeFilter();
    }

    /**
     * Installs a forward filter whose shouldIgnore is false for every message, so no message is
     * excluded from forwarding by this filter.
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }

    /**
     * Installs a revoke filter that likewise returns false for every message, so no message is
     * excluded from revocation here.
     */
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                return false;
            }
        });
    }

    /**
     * Maps each attachment class to the view holder that draws it. CustomAttachment gets the
     * default custom holder. Tip messages get their holder through a separate registration rather
     * than an attachment class.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderGuess.class);
        NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderDefCustom.class);   // 默认自定义消息展示方式
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        NimUIKit.registerMsgItemViewHolder(SnapChatAttachment.class, MsgViewHolderSnapChat.class);
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(AudioAttachment.class, MsgViewHolderAudio.class);
    }

    /**
     * 清理缓存
     */

    public static void reset() {
        // Clearing the caches makes the next getter call rebuild the customization with fresh
        // settings and the caller's context.
        p2pCustomization = null;
        teamCustomization = null;
        myP2pCustomization = null;
    }

    /**
     * Registers a listener whose avatar click and long-click handlers are empty, so tapping an
     * avatar does nothing.
     */
    private static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    /**
     * 启动聊天界面
     *
     * @param context
     * @param id      聊天对象帐号
     */
    public static void startP2PSession(Context context, String id) {
        // Opens the chat with no anchor message.
        startP2PSession(context, id, null);
    }

    /**
     * Chooses the customization by the same account comparison as getSessionCustomization. It then
     * passes the anchor, possibly null, on to MessageP2PActivity.
     */
    public static void startP2PSession(Context context, String id, IMMessage anchor) {
        if (!NimAgent.getIntance().getAccountCache().getAccount().equals(id)) {
            MessageP2PActivity.start(context, id, getP2pCustomization(context), anchor);
        } else {
            MessageP2PActivity.start(context, id, getMyP2pCustomization(context), anchor);
        }
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    /**
     * Passes a null backToClass, so no return activity is given.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        startTeamSession(context, tid, null, anchor);
    }

    public static void startTeamSession(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
        // Team chats open through the UI kit's generic chat screen with the Team session type, not
        // through MessageP2PActivity.
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, getTeamCustomization(context), backToClass, anchor);
    }


}
