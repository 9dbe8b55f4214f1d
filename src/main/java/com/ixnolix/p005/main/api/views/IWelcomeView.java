/*
 * Single callback that hands a logo URL to the view.
 */
package com.ixnolix.p005.main.api.views;

public interface IWelcomeView {
    void getLogoUrlSuccess(String logoUrl);
}
