/*
 * Wraps ProjectPlayerModule.provideProjectPlayerControl as a Factory. get fetches a Context and an
 * AssetResolver from the stored providers, passes them to the module, and rejects a null result
 * with NullPointerException. This class keeps no instance, so every get builds a new control;
 * holding one per fragment relies on whatever wraps this factory.
 */
package com.duanqu.qupai.editor;

import android.content.Context;

import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.media.android.ProjectPlayerControl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectPlayerModule_ProvideProjectPlayerControlFactory implements Factory<ProjectPlayerControl> {
  private final ProjectPlayerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AssetResolver> resolverProvider;

  public ProjectPlayerModule_ProvideProjectPlayerControlFactory(ProjectPlayerModule module, Provider<Context> contextProvider, Provider<AssetResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  /**
   * Each call creates a fresh StageHost and bitmap resolvers through the module.
   */
  @Override
  public ProjectPlayerControl get() {
    ProjectPlayerControl provided = module.provideProjectPlayerControl(contextProvider.get(), resolverProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor but returns the Factory type.
   */
  public static Factory<ProjectPlayerControl> create(ProjectPlayerModule module, Provider<Context> contextProvider, Provider<AssetResolver> resolverProvider) {  
    return new ProjectPlayerModule_ProvideProjectPlayerControlFactory(module, contextProvider, resolverProvider);
  }
}
