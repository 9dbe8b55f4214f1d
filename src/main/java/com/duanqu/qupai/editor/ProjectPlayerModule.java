/*
 * Builds the per-fragment player control. It creates a StageHost with two bitmap resolvers added
 * in order, a loader bound to the context and then a generator bound to the asset resolver, and
 * wraps that host in a ProjectPlayerControl.
 */
package com.duanqu.qupai.editor;

import android.content.Context;

import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.media.android.ProjectPlayerControl;
import com.duanqu.qupai.stage.android.BitmapGenerator;
import com.duanqu.qupai.stage.android.BitmapLoader;
import com.duanqu.qupai.stage.android.StageHost;

import dagger.Module;
import dagger.Provides;

@Module
public class ProjectPlayerModule {

    @Provides
    @PerFragment
    ProjectPlayerControl provideProjectPlayerControl(Context context, AssetResolver resolver) {
        StageHost host = new StageHost.Builder()
                .addBitmapResolver(new BitmapLoader(context))
                .addBitmapResolver(new BitmapGenerator(resolver))
                .get();

        return new ProjectPlayerControl(host);
    }
}
