/*
 * Adds a chat action whose every tap sends a custom message to the current session, carrying a new
 * GuessAttachment and [猜拳] as its text.
 */
package com.ixnolix.p005.messages.session.action;

import com.ixnolix.p005.R;
import com.ixnolix.p005.messages.session.extension.GuessAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * 猜拳：随机出拳并发送
 */
public class GuessAction extends BaseAction {

    public GuessAction() {
        super(R.drawable.msg_ic_action_guess, R.string.msg_action_guess);
    }

    @Override
    public void onClick() {
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[猜拳]", new GuessAttachment()));
    }
}
