/*
 * Callbacks for a grievance form: the upload result and submit messages, plus the Context the
 * caller needs.
 */
package com.ixnolix.p005.person.api.views;

import android.content.Context;

public interface IGrievancesView {
    void uploadSuccess(String result);

    Context getContext();

    void submitFailure(String msg);

    void submitSuccess(String msg);
}
