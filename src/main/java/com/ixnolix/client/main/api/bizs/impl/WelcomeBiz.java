/*
 * Fetches the public configuration with no parameters: it prepares the API service, then hands
 * getPublicConfig to the BaseBiz request helper, which reports to the callback.
 */
package com.ixnolix.client.main.api.bizs.impl;

import android.content.Context;

import com.ixnolix.p005.app.common.api.BaseBiz;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.client.main.api.bizs.IWelcomeBiz;

public class WelcomeBiz extends BaseBiz implements IWelcomeBiz {

    @Override
    public void getSmsKeyCode(Context context, IResultCallback ic) {
        super.initAPIService();
        super.request(context, apiService.getPublicConfig(), ic);
    }

}
