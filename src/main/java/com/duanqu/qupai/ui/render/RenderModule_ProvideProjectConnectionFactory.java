/*
 * Builds a ProjectConnection on demand. It pulls a WorkspaceClient from its provider and passes it
 * to RenderModule.provideProjectConnection. The factory keeps no built connection, so every get()
 * calls the module again.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderModule_ProvideProjectConnectionFactory implements Factory<ProjectConnection> {
    private final RenderModule module;
    private final Provider<WorkspaceClient> clientProvider;

    public RenderModule_ProvideProjectConnectionFactory(RenderModule module, Provider<WorkspaceClient> clientProvider) {  
        // These asserts only run when the JVM has assertions enabled; without them a null provider
        // is stored and fails only when get() first uses it.
        assert module != null;
        this.module = module;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public ProjectConnection get() {  
        ProjectConnection provided = module.provideProjectConnection(clientProvider.get());
        // The module method has no @Nullable, so a null result is stopped here with a
        // NullPointerException instead of reaching the caller.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ProjectConnection> create(RenderModule module, Provider<WorkspaceClient> clientProvider) {  
        return new RenderModule_ProvideProjectConnectionFactory(module, clientProvider);
    }

    private static final boolean $assertionsOff = !RenderModule_ProvideProjectConnectionFactory.class.desiredAssertionStatus();
}
