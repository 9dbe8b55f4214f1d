/*
 * Result callbacks for a home list screen. A refresh delivers banners, three HomeListVo lists and
 * two single ads. Load-more and a top action each report success, or failure with a message.
 */
package com.ixnolix.p005.home.api.views;

import com.ixnolix.p005.home.api.model.AdsVo;
import com.ixnolix.p005.home.api.model.HomeListVo;

import java.util.List;

public interface IHomeListView {
    void onRefreshSuccess(List<AdsVo> banner,List<HomeListVo> news, List<HomeListVo> live,List<HomeListVo> sex,AdsVo top,AdsVo bottom);
    void onRefreshFailure(String msg);
    void onLoadMoreSuccess(List<HomeListVo> list);
    void onLoadMoreFailure(String msg);
    void topSuccess(String msg);
    void topFailure(String msg);
}
