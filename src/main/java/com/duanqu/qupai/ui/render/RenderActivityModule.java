/*
 * Supplies the render screen's context, render request and workspace, all derived from the single
 * activity passed in.
 */
package com.duanqu.qupai.ui.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.project.WorkspaceClient;

import dagger.Module;
import dagger.Provides;

@Module
public class RenderActivityModule {

    private final Activity _Activity;

    public RenderActivityModule(Activity activity) {
        _Activity = activity;
    }
    @Provides
    Context provideContext() {
        return _Activity;
    }

    /**
     * Parsed from the activity's intent at the time of the call; under its scope, later uses see
     * that first result.
     */
    @Provides @PerFragment
    RenderRequest provideRenderRequest() {
        Intent intent = _Activity.getIntent();
        return RenderRequestUtil.fromIntent(intent);
    }

    /**
     * Asks the session client to create a workspace bound to this activity.
     */
    @Provides @PerFragment
    WorkspaceClient provideWorkspace(VideoSessionClient client) {
        return client.createWorkspace(_Activity);
    }
}
