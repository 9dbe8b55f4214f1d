/*
 * Callbacks reporting whether a photo deletion succeeded, each carrying a message.
 */
package com.ixnolix.p005.person.api.views;

public interface IDeletePhotoView {
    void deleteSuccess(String msg);

    void deleteFailure(String error);
}
