/*
 * Callbacks for settings. A toggled switch returns its key and message, a video status change
 * returns the new status, and each action has a failure message.
 */
package com.ixnolix.p005.person.api.views;

public interface ISetttingsView {
    void switchOffSuccess(String key, String msg);

    void switchOffFailure(String msg);

    void changeVideoStatusSuccess(int status);
    void changeVideoStatusFailure(String msg);
}
