// Stand-in for the IM UI kit's chat-screen callbacks (this fork's sendMessage takes a second proxy).
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    /**
     * Returns true when the message went out at once; proxy hears when it did.
     */
    boolean sendMessage(IMMessage message, ModeuleProxy2 proxy);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
