/*
 * Supplies a SceneFactoryClient on demand. It takes a SceneFactoryClientImpl from its provider and
 * passes it through RenderProjectClientModule.provideSceneFactoryClient, which returns the same
 * object under the interface type. The other two client-module factories start from this binding.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.stage.android.SceneFactoryClient;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderProjectClientModule_ProvideSceneFactoryClientFactory implements Factory<SceneFactoryClient> {
    private final RenderProjectClientModule module;
    private final Provider<SceneFactoryClientImpl> implProvider;

    public RenderProjectClientModule_ProvideSceneFactoryClientFactory(RenderProjectClientModule module, Provider<SceneFactoryClientImpl> implProvider) {  
        assert module != null;
        this.module = module;
        // Asserts guard the arguments only when assertions are enabled; otherwise a null provider
        // fails later in get().
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public SceneFactoryClient get() {  
        // provideSceneFactoryClient hands back its argument, so the result is exactly the
        // implementation object from implProvider. A null would mean that provider returned null,
        // and it is rejected below.
        SceneFactoryClient provided = module.provideSceneFactoryClient(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SceneFactoryClient> create(RenderProjectClientModule module, Provider<SceneFactoryClientImpl> implProvider) {  
        return new RenderProjectClientModule_ProvideSceneFactoryClientFactory(module, implProvider);
    }

    private static final boolean $assertionsOff = !RenderProjectClientModule_ProvideSceneFactoryClientFactory.class.desiredAssertionStatus();
}
