/*
 * Supplies a WorkspaceClient to Dagger: each get call fetches a VideoSessionClient from its
 * provider and passes it to VideoActivityModule.provideWorkspace.
 */
package com.duanqu.qupai;

import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.project.WorkspaceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoActivityModule_ProvideWorkspaceFactory implements Factory<WorkspaceClient> {
  private final VideoActivityModule module;
  private final Provider<VideoSessionClient> vs_clientProvider;

  public VideoActivityModule_ProvideWorkspaceFactory(VideoActivityModule module, Provider<VideoSessionClient> vs_clientProvider) {
    // These asserts only run when Java assertions are enabled, so otherwise a null argument is
    // stored and only fails later inside get.
    assert module != null;
    this.module = module;
    assert vs_clientProvider != null;
    this.vs_clientProvider = vs_clientProvider;
  }

  @Override
  public WorkspaceClient get() {  
    WorkspaceClient result = module.provideWorkspace(vs_clientProvider.get());
    // A null result from the module becomes an exception here, so callers of get never receive
    // null.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<WorkspaceClient> create(VideoActivityModule module, Provider<VideoSessionClient> vs_clientProvider) {
    return new VideoActivityModule_ProvideWorkspaceFactory(module, vs_clientProvider);
  }
}
