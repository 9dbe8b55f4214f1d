/*
 * Abstract factory that builds a VideoSessionClient from a Context and create info.
 */
package com.duanqu.qupai.engine.session;

import android.content.Context;

public abstract class SessionClientFactory {

    public abstract VideoSessionClient createSessionClient(Context context, VideoSessionCreateInfo createInfo);

}
