/*
 * Callbacks for a head upload result and profile-filling success or failure.
 */
package com.ixnolix.p005.main.api.views;

/**
 * 说明:完善资料视图操作
 */

public interface IFillInfosView {
    void uploadHeadSuccess(String tips, String headUrl);
    void fillInfosSuccess(String s);
    void fillInfosFailure(String tips);
}
