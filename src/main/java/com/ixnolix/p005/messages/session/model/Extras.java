/*
 * Intent extra key names: six keys of this app added to those inherited from the UIKit Extras
 * interface.
 */
package com.ixnolix.p005.messages.session.model;

public interface Extras extends com.netease.nim.uikit.session.constant.Extras {

    String EXTRA_ACCOUNT = "account";
    String EXTRA_NICKNAME = "nickName";
    String EXTRA_FROM = "from";
    String EXTRA_FROM_NOTIFICATION = "from_notification";
    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
    String EXTRA_DATA = "data";
}
