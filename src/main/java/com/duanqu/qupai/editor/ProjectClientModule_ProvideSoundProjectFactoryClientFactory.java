/*
 * Adapts a SoundProjectFactoryClient to the SoundProjectFactory.Client interface on demand. Each
 * get takes the implementation from its provider, passes it through the module's
 * provideSoundProjectFactoryClient, and throws NullPointerException if that returns null.
 */
package com.duanqu.qupai.editor;

import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.orch.android.SoundProjectFactoryClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectClientModule_ProvideSoundProjectFactoryClientFactory implements Factory<SoundProjectFactory.Client> {
  private final ProjectClientModule module;

  private final Provider<SoundProjectFactoryClient> implProvider;

  public ProjectClientModule_ProvideSoundProjectFactoryClientFactory(ProjectClientModule module, Provider<SoundProjectFactoryClient> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public SoundProjectFactory.Client get() {
    // Nothing is cached here, so two get calls run the module twice with whatever instances the
    // provider yields each time.
    SoundProjectFactory.Client provided = module.provideSoundProjectFactoryClient(implProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SoundProjectFactory.Client> create(ProjectClientModule module, Provider<SoundProjectFactoryClient> implProvider) {  
    return new ProjectClientModule_ProvideSoundProjectFactoryClientFactory(module, implProvider);
  }
}
