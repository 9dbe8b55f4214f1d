/*
 * Dagger factory for SceneFactoryClientImpl that holds providers for the context, repository and
 * JSON support. Each get() builds a new instance from fresh provider values and then passes it to
 * the members injector. create is a static shortcut for the constructor.
 */
package com.duanqu.qupai.stage.android;

import android.content.Context;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.json.JSONSupport;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneFactoryClientImpl_Factory implements Factory<SceneFactoryClientImpl> {
    private final MembersInjector<SceneFactoryClientImpl> membersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<AssetRepository> repoProvider;
    private final Provider<JSONSupport> jsonProvider;

    public SceneFactoryClientImpl_Factory(MembersInjector<SceneFactoryClientImpl> membersInjector, Provider<Context> contextProvider, Provider<AssetRepository> repoProvider, Provider<JSONSupport> jsonProvider){
        // The asserts reject null arguments only when Java assertions are enabled; otherwise nulls
        // are stored as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider!=null;
        this.contextProvider=contextProvider;
        assert repoProvider!=null;
        this.repoProvider=repoProvider;
        assert jsonProvider!=null;
        this.jsonProvider=jsonProvider;
    }

    @Override
    public SceneFactoryClientImpl get() {
        // Constructor injection runs first, so the members injector works on a fully built object.
        // A fresh instance is returned on every call, with no caching.
        SceneFactoryClientImpl impl = new SceneFactoryClientImpl(contextProvider.get(), repoProvider.get(), jsonProvider.get());
        membersInjector.injectMembers(impl);
        return impl;
    }

    public static Factory<SceneFactoryClientImpl> create(MembersInjector<SceneFactoryClientImpl> membersInjector, Provider<Context> contextProvider, Provider<AssetRepository> repoProvider, Provider<JSONSupport> jsonProvider){
        return new SceneFactoryClientImpl_Factory(membersInjector, contextProvider, repoProvider, jsonProvider);
    }
}
