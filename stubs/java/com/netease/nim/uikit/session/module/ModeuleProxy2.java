// Stand-in for this UI-kit fork's "message was sent" callback (the input panel clears its text).
package com.netease.nim.uikit.session.module;

public interface ModeuleProxy2 {
    void afterSendMessgeSuccess();
}
