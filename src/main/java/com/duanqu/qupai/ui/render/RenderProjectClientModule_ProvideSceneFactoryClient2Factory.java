/*
 * Supplies a SceneFactory.Client on demand. It passes the SceneFactoryClient from its provider to
 * RenderProjectClientModule.provideSceneFactoryClient2, which returns the same object typed as the
 * nested client interface. The factory caches nothing itself.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.android.SceneFactoryClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderProjectClientModule_ProvideSceneFactoryClient2Factory implements Factory<SceneFactory.Client> {
    private final RenderProjectClientModule module;
    private final Provider<SceneFactoryClient> implProvider;

    public RenderProjectClientModule_ProvideSceneFactoryClient2Factory(RenderProjectClientModule module, Provider<SceneFactoryClient> implProvider) {  
        assert module != null;
        this.module = module;
        // These null checks take effect only with assertions enabled at run time.
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public SceneFactory.Client get() {  
        // The module returns its argument unchanged, so a null here can only come from the
        // SceneFactoryClient provider. The check below turns that into a NullPointerException
        // instead of passing null on.
        SceneFactory.Client provided = module.provideSceneFactoryClient2(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SceneFactory.Client> create(RenderProjectClientModule module, Provider<SceneFactoryClient> implProvider) {  
        return new RenderProjectClientModule_ProvideSceneFactoryClient2Factory(module, implProvider);
    }

    private static final boolean $assertionsOff = !RenderProjectClientModule_ProvideSceneFactoryClient2Factory.class.desiredAssertionStatus();
}
