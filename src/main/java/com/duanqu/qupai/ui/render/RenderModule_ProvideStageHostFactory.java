/*
 * Builds a StageHost on demand. It resolves an Android Context and an AssetResolver from their
 * providers and passes both to RenderModule.provideStageHost, which registers a bitmap loader and
 * a bitmap generator. The factory caches nothing, so each get() builds a new host.
 */
package com.duanqu.qupai.ui.render;

import android.content.Context;

import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.stage.android.StageHost;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderModule_ProvideStageHostFactory implements Factory<StageHost> {
    private final RenderModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AssetResolver> assetResolverProvider;

    public RenderModule_ProvideStageHostFactory(RenderModule module, Provider<Context> contextProvider, Provider<AssetResolver> assetResolverProvider) {  
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert assetResolverProvider != null;
        this.assetResolverProvider = assetResolverProvider;
    }

    @Override
    public StageHost get() {  
        // The context and asset resolver are fetched in that order to match provideStageHost's
        // parameters. A null host breaks the non-@Nullable contract and is rejected just below.
        StageHost provided = module.provideStageHost(contextProvider.get(), assetResolverProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<StageHost> create(RenderModule module, Provider<Context> contextProvider, Provider<AssetResolver> assetResolverProvider) {  
        return new RenderModule_ProvideStageHostFactory(module, contextProvider, assetResolverProvider);
    }

    private static final boolean $assertionsOff = !RenderModule_ProvideStageHostFactory.class.desiredAssertionStatus();
}
