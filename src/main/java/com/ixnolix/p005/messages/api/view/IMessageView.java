/*
 * Results of the send check. Success returns the held message, its proxy and the is_majia flag;
 * failure returns the raw code and text.
 */
package com.ixnolix.p005.messages.api.view;

import com.netease.nim.uikit.session.module.ModeuleProxy2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IMessageView {

    void allowedSuccess(IMMessage message, ModeuleProxy2 proxy, boolean isMajia);

    void allowedFailure(int errorCode, String errorMsg);

}
