/*
 * Exposes one SceneFactoryClientImpl under three types: SceneFactoryClient, SceneFactory.Client
 * and AssetResolver. The latter two are derived from the scoped SceneFactoryClient, so within one
 * component all three resolve to the same object.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.android.SceneFactoryClient;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class RenderProjectClientModule {

    @Provides @PerFragment
    SceneFactoryClient provideSceneFactoryClient(SceneFactoryClientImpl impl) {
        return impl;
    }

    @Provides @PerFragment
    SceneFactory.Client provideSceneFactoryClient2(SceneFactoryClient impl) {
        return impl;
    }

    @Provides @PerFragment
    AssetResolver provideAssetResolver(SceneFactoryClient impl) {
        return impl;
    }
}
