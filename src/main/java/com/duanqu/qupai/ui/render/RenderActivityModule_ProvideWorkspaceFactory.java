/*
 * Turns RenderActivityModule.provideWorkspace into a Factory whose get asks the client provider
 * for the session client and passes it to the module.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.project.WorkspaceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderActivityModule_ProvideWorkspaceFactory
    implements Factory<WorkspaceClient> {
  private final Provider<VideoSessionClient> clientProvider;
  private final RenderActivityModule module;

  /**
   * The asserts check the arguments only when assertions are enabled; otherwise a null module or
   * provider fails at the first get.
   */
  public RenderActivityModule_ProvideWorkspaceFactory(RenderActivityModule module, Provider<VideoSessionClient> clientProvider) {  // <editor-fold defaultstate="collapsed">
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }  // </editor-fold>

  /**
   * No caching here: each get creates a new workspace through the session client, so callers that
   * need one shared workspace must wrap this in a scoped provider.
   */
  @Override
  public WorkspaceClient get() {  // <editor-fold defaultstate="collapsed">
    WorkspaceClient provided = module.provideWorkspace(clientProvider.get());
    // A null workspace from the client is rejected here so dependents never see null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }  // </editor-fold>

  public static Factory<WorkspaceClient> create(RenderActivityModule module, Provider<VideoSessionClient> clientProvider) {  // <editor-fold defaultstate="collapsed">
    return new RenderActivityModule_ProvideWorkspaceFactory(module, clientProvider);
  }  // </editor-fold>

}
