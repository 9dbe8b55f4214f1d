/*
 * Builds clip managers for injection. On each get call it reads the create info and the project
 * connection from their providers and passes them to the module's provider method. Null
 * constructor arguments are rejected only when assertions are enabled for this class. A null
 * result from the module always becomes a NullPointerException.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.project.ProjectConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderModule_ProvideClipManagerFactory implements Factory<ClipManager> {
  /**
   * True when assertions are disabled for this class, which turns off the constructor's null
   * checks.
   */
  private static final boolean assertionsDisabled;
  private final RecorderModule module;
  private final Provider<VideoSessionCreateInfo> infoProvider;
  private final Provider<ProjectConnection> connProvider;

  static {
    assertionsDisabled = !RecorderModule_ProvideClipManagerFactory.class.desiredAssertionStatus();
  }

  public RecorderModule_ProvideClipManagerFactory(RecorderModule module, Provider<VideoSessionCreateInfo> infoProvider, Provider<ProjectConnection> connProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && infoProvider == null) {
      throw new AssertionError();
    }
    this.infoProvider = infoProvider;
    if (!assertionsDisabled && connProvider == null) {
      throw new AssertionError();
    }
    this.connProvider = connProvider;
  }

  @Override
  public ClipManager get() {
    // Both providers are queried on every call, info first and then the connection.
    ClipManager provided = module.provideClipManager(infoProvider.get(), connProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClipManager> create(RecorderModule module, Provider<VideoSessionCreateInfo> infoProvider, Provider<ProjectConnection> connProvider) {
    return new RecorderModule_ProvideClipManagerFactory(module, infoProvider, connProvider);
  }
}
