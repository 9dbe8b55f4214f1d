/*
 * Callbacks for editing profile details: uploaded head and picture URLs, then success or failure
 * messages for saving.
 */
package com.ixnolix.p005.person.api.views;

public interface IChangeFillInfosView {
    void uploadHeadSuccess(String imgUrl);

    void uploadPicsSuccess(String[] imgUrls);

    void fillInfosSuccess(String msg);

    void fillInfosFailure(String msg);
}
