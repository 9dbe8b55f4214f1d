/*
 * Dagger factory for ProjectConnection. Each get pulls a WorkspaceClient from wsProvider and hands
 * it to provideProjectConnection, so the connection wraps whatever workspace that provider
 * returns. It caches nothing itself.
 */
package com.duanqu.qupai;

import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoActivityModule_ProvideProjectConnectionFactory implements Factory<ProjectConnection> {
  /**
   * Gates both constructor null checks, which run only when assertions are enabled for this class.
   */
  private static final boolean assertionsOff = !VideoActivityModule_ProvideProjectConnectionFactory.class.desiredAssertionStatus();
  private final VideoActivityModule module;
  private final Provider<WorkspaceClient> wsProvider;
  
  public VideoActivityModule_ProvideProjectConnectionFactory(VideoActivityModule module, Provider<WorkspaceClient> wsProvider) {  
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;    
    if (!assertionsOff && wsProvider == null) {
      throw new AssertionError();
    }
    this.wsProvider = wsProvider;  
  }
  
  @Override
  public ProjectConnection get() {      
    // The workspace is fetched fresh on every get; the workspace is shared only when wsProvider
    // itself hands back one instance.
    ProjectConnection provided = module.provideProjectConnection(wsProvider.get());  
    // The provides method is not marked @Nullable, so a null connection fails here with
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;  
  }
  
  public static Factory<ProjectConnection> create(VideoActivityModule module, Provider<WorkspaceClient> wsProvider) {      
    return new VideoActivityModule_ProvideProjectConnectionFactory(module, wsProvider);  
  }
}
