/*
 * Abstract per-session client that supplies the create info, its own factory class, JSON support,
 * an asset repository, a theme and new workspaces. The tracker and the page navigator have
 * defaults that subclasses may override.
 */
package com.duanqu.qupai.engine.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.dagger.Theme;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.tracking.Tracker;

public abstract class VideoSessionClient {

    public abstract VideoSessionCreateInfo getCreateInfo();

    public abstract Class<? extends SessionClientFactory> getCreator();

    public abstract JSONSupport getJSONSupport();

    public abstract AssetRepository getAssetRepository();

    @Theme
    public abstract int getTheme();

    public abstract WorkspaceClient createWorkspace(Context context);

    public Tracker createTracker(Activity activity) {
        return new Tracker();
    }

    public PageNavigator getPageNavigator() {
        // Null means the session has no navigator, so callers must check before use.
        return null;
    }

    @Deprecated
    public static VideoSessionClient getInstance(Activity activity, Bundle savedInstanceState) {
        VideoSessionClient result = SessionClientActivityModule.getInstance(activity, savedInstanceState);

        if (result != null)
            return result;

        return Bootstrap.getVideoSessionClient(activity);
    }
}
