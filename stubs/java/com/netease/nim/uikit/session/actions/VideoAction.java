// Stand-in for the IM UI kit's "video" action: pick a video and send it.
package com.netease.nim.uikit.session.actions;

import com.ixnolix.p005.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class VideoAction extends PickFileAction {
    public VideoAction() {
        super(R.drawable.nim_action_video, R.string.nim_action_video, "video/*");
    }

    @Override
    protected IMMessage createMessage(File file) {
        return MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file);
    }
}
