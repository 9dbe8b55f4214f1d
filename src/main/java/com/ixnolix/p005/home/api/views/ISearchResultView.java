/*
 * Callbacks reporting a search result as one HomeListVo, or a failure message.
 */
package com.ixnolix.p005.home.api.views;

import com.ixnolix.p005.home.api.model.HomeListVo;

public interface ISearchResultView {
    void searchSuccess(HomeListVo vo);
    void searchFailure(String msg);
}
