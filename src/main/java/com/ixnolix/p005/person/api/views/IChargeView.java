/*
 * Callbacks for a charge screen: a goods list with a diamond count and first-load flag, a created
 * order's payment request, or errors.
 */
package com.ixnolix.p005.person.api.views;

import com.ixnolix.p005.person.api.model.GoodsModel;

import java.util.ArrayList;

public interface IChargeView {
    void getGoodsListSuccess(ArrayList<GoodsModel> goodsModels, String vDiamonds, boolean isFirst);

    void getGoodsListFailure(String msg);

    void createOrder(String appPayRequest);

    void createOrderFail(String error);
}
