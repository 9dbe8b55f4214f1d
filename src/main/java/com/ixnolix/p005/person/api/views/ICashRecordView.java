/*
 * Callbacks for cash record paging: the page number with raw JSON rows, or a failure message.
 */
package com.ixnolix.p005.person.api.views;

import com.alibaba.fastjson.JSONArray;

public interface ICashRecordView {

    void getCashListSuccess(int currPage, JSONArray array,boolean isShowNavigation);

    void getCashListFailure(String msg);
}
