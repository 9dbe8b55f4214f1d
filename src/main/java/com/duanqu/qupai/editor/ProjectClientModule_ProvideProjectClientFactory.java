/*
 * Supplies a ProjectClient by taking one instance from each of six providers and passing them, in
 * a fixed order, to the module's provideProjectClient. The constructor stores the module and
 * providers once, and each get call asks every provider again. Whether the dependencies are shared
 * or fresh therefore depends on those providers, not on this class. A null result from the module
 * becomes an exception rather than being handed on.
 */
package com.duanqu.qupai.editor;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.stage.SceneFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectClientModule_ProvideProjectClientFactory implements Factory<ProjectClient> {
  private final ProjectClientModule module;

  private final Provider<ProjectConnection> connProvider;

  private final Provider<AssetRepository> repoProvider;

  private final Provider<SceneFactory.Client> scene_clientProvider;

  private final Provider<SoundProjectFactory.Client> sound_clientProvider;

  private final Provider<VideoSessionCreateInfo> infoProvider;

  private final Provider<JSONSupport> jsonProvider;

  public ProjectClientModule_ProvideProjectClientFactory(ProjectClientModule module, Provider<ProjectConnection> connProvider, Provider<AssetRepository> repoProvider, Provider<SceneFactory.Client> scene_clientProvider, Provider<SoundProjectFactory.Client> sound_clientProvider, Provider<VideoSessionCreateInfo> infoProvider, Provider<JSONSupport> jsonProvider) {
    // These asserts only run when assertions are enabled; with them off, a null provider is stored
    // and fails later, inside get.
    assert module != null;
    this.module = module;
    assert connProvider != null;
    this.connProvider = connProvider;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert scene_clientProvider != null;
    this.scene_clientProvider = scene_clientProvider;
    assert sound_clientProvider != null;
    this.sound_clientProvider = sound_clientProvider;
    assert infoProvider != null;
    this.infoProvider = infoProvider;
    assert jsonProvider != null;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ProjectClient get() {
    // Arguments are fetched left to right, connection first and JSON support last, so a provider
    // that throws stops the call before the module method runs.
    ProjectClient provided = module.provideProjectClient(connProvider.get(), repoProvider.get(), scene_clientProvider.get(), sound_clientProvider.get(), infoProvider.get(), jsonProvider.get());
    // The module method is not marked nullable, so a null is rejected here instead of surfacing
    // later in whatever received the client.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProjectClient> create(ProjectClientModule module, Provider<ProjectConnection> connProvider, Provider<AssetRepository> repoProvider, Provider<SceneFactory.Client> scene_clientProvider, Provider<SoundProjectFactory.Client> sound_clientProvider, Provider<VideoSessionCreateInfo> infoProvider, Provider<JSONSupport> jsonProvider) {  
    return new ProjectClientModule_ProvideProjectClientFactory(module, connProvider, repoProvider, scene_clientProvider, sound_clientProvider, infoProvider, jsonProvider);
  }
}
