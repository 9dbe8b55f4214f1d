/*
 * Intent extra key names for the call and conversation screens, extending the UI kit's own key
 * set.
 */
package com.ixnolix.p005.calls;

public interface Extras extends com.netease.nim.uikit.session.constant.Extras {
    String EXTRA_ACCOUNT = "account";
    String EXTRA_NICKNAME = "nickName";
    String EXTRA_FROM = "from";
    String EXTRA_DATA = "data";
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
    String EXTRA_FROM_NOTIFICATION = "from_notification";

}
