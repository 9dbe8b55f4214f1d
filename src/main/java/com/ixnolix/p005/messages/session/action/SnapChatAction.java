/*
 * Picks an image through PickFileAction and wraps the resulting file in a SnapChatAttachment, sent
 * as a custom message to the current session.
 */
package com.ixnolix.p005.messages.session.action;

import android.net.Uri;

import com.ixnolix.p005.R;
import com.ixnolix.p005.messages.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.session.actions.PickFileAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 阅后即焚：选一张图片，复制到本地后发送
 */
public class SnapChatAction extends PickFileAction {

    public SnapChatAction() {
        super(R.drawable.msg_ic_action_snapchat, R.string.msg_action_snapchat, "image/*");
    }

    @Override
    protected IMMessage createMessage(File file) {
        SnapChatAttachment attachment = new SnapChatAttachment();
        // The attachment carries the local path, a file uri for the same file and its size in
        // bytes.
        attachment.setPath(file.getPath());
        attachment.setUrl(Uri.fromFile(file).toString());
        attachment.setSize(file.length());
        return MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[阅后即焚]", attachment);
    }
}
