/*
 * Callbacks for a blacklist screen: the loaded list, a lifted block's user id with its message, or
 * a failure message.
 */
package com.ixnolix.p005.person.api.views;

import com.ixnolix.p005.person.api.model.BlacksVo;

import java.util.List;

public interface IBlacklistView {
    void doFailure(String msg);

    void getListSuccess(List<BlacksVo> list);
    void cancelBlacksSuccess(String msg,String userId);
}
