/*
 * Builds a RenderSession on demand from six dependencies: workspace client, project connection,
 * project client, render request, task manager and stage host. Each comes from its own provider
 * and is passed to RenderModule.provideRenderSession. The factory stores only the module and those
 * providers, never a session, so each get() resolves all six again and asks the module for a fresh
 * object.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.stage.android.StageHost;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderModule_ProvideRenderSessionFactory implements Factory<RenderSession> {
    private final RenderModule module;
    private final Provider<WorkspaceClient> wsProvider;
    private final Provider<ProjectConnection> connProvider;
    private final Provider<ProjectClient> clientProvider;
    private final Provider<RenderRequest> requestProvider;
    private final Provider<RenderTaskManager> taskManagerProvider;
    private final Provider<StageHost> stageHostProvider;

    public RenderModule_ProvideRenderSessionFactory(RenderModule module, Provider<WorkspaceClient> wsProvider, Provider<ProjectConnection> connProvider, Provider<ProjectClient> clientProvider, Provider<RenderRequest> requestProvider, Provider<RenderTaskManager> taskManagerProvider, Provider<StageHost> stageHostProvider) {  
        // These null checks only run with assertions enabled; otherwise a missing provider is kept
        // and surfaces as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert wsProvider != null;
        this.wsProvider = wsProvider;
        assert connProvider != null;
        this.connProvider = connProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert requestProvider != null;
        this.requestProvider = requestProvider;
        assert taskManagerProvider != null;
        this.taskManagerProvider = taskManagerProvider;
        assert stageHostProvider != null;
        this.stageHostProvider = stageHostProvider;
    }

    @Override
    public RenderSession get() {  
        // Java evaluates the provider calls left to right, so dependencies are fetched in
        // parameter order. That order must match provideRenderSession's signature: workspace,
        // connection, client, request, task manager, stage host. Building the task manager may
        // itself ask for a stage host, which is one reason the stage host is scoped to be shared.
        RenderSession provided = module.provideRenderSession(wsProvider.get(), connProvider.get(), clientProvider.get(), requestProvider.get(), taskManagerProvider.get(), stageHostProvider.get());
        // provideRenderSession is not @Nullable, so a null from the module fails fast here with a
        // NullPointerException.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<RenderSession> create(RenderModule module, Provider<WorkspaceClient> wsProvider, Provider<ProjectConnection> connProvider, Provider<ProjectClient> clientProvider, Provider<RenderRequest> requestProvider, Provider<RenderTaskManager> taskManagerProvider, Provider<StageHost> stageHostProvider) {  
        return new RenderModule_ProvideRenderSessionFactory(module, wsProvider, connProvider, clientProvider, requestProvider, taskManagerProvider, stageHostProvider);
    }

    private static final boolean $assertionsOff = !RenderModule_ProvideRenderSessionFactory.class.desiredAssertionStatus();
}
