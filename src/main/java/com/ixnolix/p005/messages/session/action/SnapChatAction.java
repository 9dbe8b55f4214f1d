package com.ixnolix.p005.messages.session.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixnolix.p005.R;
import com.ixnolix.p005.messages.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 阅后即焚：选一张图片，复制到本地后发送
 */
public class SnapChatAction extends BaseAction {

    public SnapChatAction() {
        super(R.drawable.msg_ic_action_snapchat, R.string.msg_action_snapchat);
    }

    @Override
    public void onClick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = new File(getActivity().getCacheDir(), "snapchat_" + System.currentTimeMillis());
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        SnapChatAttachment attachment = new SnapChatAttachment();
        attachment.setPath(file.getPath());
        attachment.setUrl(Uri.fromFile(file).toString());
        attachment.setSize(file.length());
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[阅后即焚]", attachment));
    }
}
