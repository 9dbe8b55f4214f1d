/*
 * Callbacks for a gift screen that deliver the Gift list and the MyGiftModel list together, or a
 * failure message.
 */
package com.ixnolix.p005.person.api.views;

import com.ixnolix.p005.home.api.model.Gift;
import com.ixnolix.p005.person.api.model.MyGiftModel;

import java.util.List;

public interface IGetMyGiftView {
    void getGiftsSuccess(List<Gift> giftList, List<MyGiftModel> myGiftModels);

    void getGiftsFailure(String msg);
}
