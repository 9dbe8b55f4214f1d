/*
 * Receives system or refund notification lists, or a display error text, from MsgNotifyPresenter.
 */
package com.ixnolix.p005.messages.api.view;

import com.ixnolix.p005.messages.api.model.NotifyInfo;

import java.util.List;

public interface IMsgNotifyView {

    void getMsgListSuccess(List<NotifyInfo> notifyInfoList);

    void getMsgListFailure(String errorMsg);

}
