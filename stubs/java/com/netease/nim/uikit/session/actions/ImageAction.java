// Stand-in for the IM UI kit's "picture" action: pick a picture and send it.
package com.netease.nim.uikit.session.actions;

import com.ixnolix.p005.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class ImageAction extends PickFileAction {
    public ImageAction() {
        super(R.drawable.nim_action_image, R.string.nim_action_image, "image/*");
    }

    @Override
    protected IMMessage createMessage(File file) {
        return MessageBuilder.createImageMessage(getAccount(), getSessionType(), file);
    }
}
