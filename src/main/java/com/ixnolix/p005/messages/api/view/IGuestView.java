/*
 * Callbacks GuestPresenter uses to pass the visitor list, or a display error string, to the
 * screen.
 */
package com.ixnolix.p005.messages.api.view;

import com.ixnolix.p005.home.api.model.TaUserInfo;

import java.util.List;

public interface IGuestView {

    void loadGuestSuccess(List<TaUserInfo> guestList);
    void loadGuestFailure(String errorMsg);


}
