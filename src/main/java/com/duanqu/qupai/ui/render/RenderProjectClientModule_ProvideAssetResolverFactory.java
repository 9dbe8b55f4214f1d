/*
 * Supplies an AssetResolver on demand. It takes the SceneFactoryClient from its provider and
 * passes it to RenderProjectClientModule.provideAssetResolver, which returns that same client as
 * the resolver. No instance is stored here, so each get() goes through the provider again.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.stage.android.SceneFactoryClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderProjectClientModule_ProvideAssetResolverFactory implements Factory<AssetResolver> {
    private final RenderProjectClientModule module;
    private final Provider<SceneFactoryClient> implProvider;

    public RenderProjectClientModule_ProvideAssetResolverFactory(RenderProjectClientModule module, Provider<SceneFactoryClient> implProvider) {  
        assert module != null;
        this.module = module;
        // Asserts check the arguments only when assertions are enabled; otherwise a null provider
        // fails on the first get().
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public AssetResolver get() {  
        // The resolver is the scene factory client itself, so asset lookups and scene building
        // share one object whenever the client provider is scoped.
        AssetResolver provided = module.provideAssetResolver(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<AssetResolver> create(RenderProjectClientModule module, Provider<SceneFactoryClient> implProvider) {  
        return new RenderProjectClientModule_ProvideAssetResolverFactory(module, implProvider);
    }

    private static final boolean $assertionsOff = !RenderProjectClientModule_ProvideAssetResolverFactory.class.desiredAssertionStatus();
}
