/*
 * Dagger factory for RenderSession. Each get() pulls one value from each of the six providers, in
 * constructor order, and builds a new session, so no session instance is shared between calls.
 */
package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.stage.android.StageHost;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenderSession_Factory implements Factory<RenderSession> {
  private final Provider<WorkspaceClient> wsProvider;
  private final Provider<ProjectConnection> connProvider;
  private final Provider<ProjectClient> clientProvider;
  private final Provider<RenderRequest> requestProvider;
  private final Provider<RenderTaskManager> task_manProvider;
  private final Provider<StageHost> stage_hostProvider;

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise a null provider is stored
   * and fails on the first get().
   */
  public RenderSession_Factory(Provider<WorkspaceClient> wsProvider, Provider<ProjectConnection> connProvider, Provider<ProjectClient> clientProvider, Provider<RenderRequest> requestProvider, Provider<RenderTaskManager> task_manProvider, Provider<StageHost> stage_hostProvider) {
    assert wsProvider != null;
    this.wsProvider = wsProvider;
    assert connProvider != null;
    this.connProvider = connProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert requestProvider != null;
    this.requestProvider = requestProvider;
    assert task_manProvider != null;
    this.task_manProvider = task_manProvider;
    assert stage_hostProvider != null;
    this.stage_hostProvider = stage_hostProvider;
  }

  @Override
  public RenderSession get() {
    // Every provider is called on each get(), so the scope each provider carries decides whether a
    // new session receives shared or fresh collaborators.
    return new RenderSession(wsProvider.get(), connProvider.get(), clientProvider.get(), requestProvider.get(), task_manProvider.get(), stage_hostProvider.get());
  }

  /**
   * Static entry point with the same six providers as the constructor, returned under the Factory
   * interface.
   */
  public static Factory<RenderSession> create(Provider<WorkspaceClient> wsProvider, Provider<ProjectConnection> connProvider, Provider<ProjectClient> clientProvider, Provider<RenderRequest> requestProvider, Provider<RenderTaskManager> task_manProvider, Provider<StageHost> stage_hostProvider) {  
    return new RenderSession_Factory(wsProvider, connProvider, clientProvider, requestProvider, task_manProvider, stage_hostProvider);
  }
}
