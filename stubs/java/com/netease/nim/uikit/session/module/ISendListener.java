// Stand-in for this UI-kit fork's send gate: the screen decides (e.g. paid chat) before sending.
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ISendListener {
    void beforeSendMessage(IMMessage message, ModeuleProxy2 proxy);
}
