/*
 * Callbacks for a followed-user list: the loaded models, the user id after cancelStarTa succeeds,
 * and failures as a message or as an error number with a message.
 */
package com.ixnolix.p005.person.api.views;

import com.ixnolix.p005.person.api.model.HiModel;

import java.util.ArrayList;

public interface IGetMyAttentionView {
    void getAttentionSuccess(ArrayList<HiModel> models);

    void getAttentionFailure(String msg);

    void cancelStarTaSuccess(String userId);

    void error(int errorNo, String msg);

}
