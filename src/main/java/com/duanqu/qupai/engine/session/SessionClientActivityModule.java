/*
 * Carries a session client across activities by storing its factory class and create info as
 * Intent extras, then rebuilding the client in the receiving activity. It also exposes that
 * rebuild as a Dagger provider scoped per session client.
 */
package com.duanqu.qupai.engine.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import dagger.Module;
import dagger.Provides;

@Module
public class SessionClientActivityModule {

    public static Intent apply(Intent intent, VideoSessionClient client) {
        return apply(intent, client.getCreator(), client.getCreateInfo());
    }

    public static Intent apply(Intent intent, Class<? extends SessionClientFactory> creator,
                               VideoSessionCreateInfo createInfo) {

        // Both extras are keyed off SessionClientFactory's class name, with the create info under
        // that name plus ".CREATE_INFO"; getInstance reads the same keys back.
        final String key = SessionClientFactory.class.getName();

        return intent.putExtra(key, creator).
                putExtra(key + ".CREATE_INFO", createInfo);
    }

    static VideoSessionClient getInstance(Activity activity, Bundle bundle) {
        // Falls back to the intent's extras when no saved bundle is given, and yields null when
        // neither exists or no factory class is stored.
        if (bundle == null)
            if ((bundle = activity.getIntent().getExtras()) == null)
                return null;

        final String key = SessionClientFactory.class.getName();

        final Class<? extends SessionClientFactory> creator =
                (Class<? extends SessionClientFactory>) bundle.getSerializable(key);

        if (creator == null)
            return null;

        final VideoSessionCreateInfo createInfo =
                (VideoSessionCreateInfo) bundle.getSerializable( key + ".CREATE_INFO");

        SessionClientFactory factory;
        try {
            // The factory class needs an accessible no-argument constructor; any failure to
            // instantiate it is rethrown as AssertionError.
            factory = creator.newInstance();

        } catch (Throwable e){
            throw new AssertionError(e);
        }

        return factory.createSessionClient(activity, createInfo);
    }

    @Provides @PerSessionClient
    VideoSessionClient provideSessionClient(Activity activity, Bundle bundle) {
        return getInstance(activity, bundle);
    }

}
