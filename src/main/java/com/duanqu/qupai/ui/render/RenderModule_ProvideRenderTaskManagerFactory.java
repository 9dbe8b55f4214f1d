/*
 * Builds a RenderTaskManager on demand. It resolves a project client, render request, video
 * session create info and stage host from their providers and passes them to
 * RenderModule.provideRenderTaskManager. No instance is cached in this class, so sharing one
 * manager across the session depends on how the component wraps this factory.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.stage.android.StageHost;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderModule_ProvideRenderTaskManagerFactory implements Factory<RenderTaskManager> {
    private final RenderModule module;
    private final Provider<ProjectClient> clientProvider;
    private final Provider<RenderRequest> requestProvider;
    private final Provider<VideoSessionCreateInfo> createInfoProvider;
    private final Provider<StageHost> stageHostProvider;

    public RenderModule_ProvideRenderTaskManagerFactory(RenderModule module, Provider<ProjectClient> clientProvider, Provider<RenderRequest> requestProvider, Provider<VideoSessionCreateInfo> createInfoProvider, Provider<StageHost> stageHostProvider) {  
        // Asserts guard each constructor argument only when assertions are switched on; otherwise
        // nulls are stored unchecked.
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert requestProvider != null;
        this.requestProvider = requestProvider;
        assert createInfoProvider != null;
        this.createInfoProvider = createInfoProvider;
        assert stageHostProvider != null;
        this.stageHostProvider = stageHostProvider;
    }

    @Override
    public RenderTaskManager get() {  
        // The four providers are read left to right in the order the module method declares:
        // client, request, create info, stage host. Reordering them here would pass values into
        // the wrong parameters wherever two types could match.
        RenderTaskManager provided = module.provideRenderTaskManager(clientProvider.get(), requestProvider.get(), createInfoProvider.get(), stageHostProvider.get());
        // A null manager from the module is turned into an immediate NullPointerException, because
        // the provider method is not marked @Nullable.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RenderTaskManager> create(RenderModule module, Provider<ProjectClient> clientProvider, Provider<RenderRequest> requestProvider, Provider<VideoSessionCreateInfo> createInfoProvider, Provider<StageHost> stageHostProvider) {  
        return new RenderModule_ProvideRenderTaskManagerFactory(module, clientProvider, requestProvider, createInfoProvider, stageHostProvider);
    }

    private static final boolean $assertionsOff = !RenderModule_ProvideRenderTaskManagerFactory.class.desiredAssertionStatus();
}
