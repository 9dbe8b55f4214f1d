/*
 * Dagger factory that builds a new ClipManager on each get, taking the ProjectConnection from the
 * provider at that moment rather than when the factory is made.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.project.ProjectConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipManager_Factory implements Factory<ClipManager> {
  private static final boolean $assertionsOff = !ClipManager_Factory.class.desiredAssertionStatus();
  private final Provider<ProjectConnection> pcProvider;

  public ClipManager_Factory(Provider<ProjectConnection> pcProvider) {
    // Rejects a null provider only when Java assertions are enabled.
    assert $assertionsOff || pcProvider != null;
    this.pcProvider = pcProvider;
  }

  @Override
  public ClipManager get() {
    return new ClipManager(pcProvider.get());
  }

  public static Factory<ClipManager> create(Provider<ProjectConnection> pcProvider) {
    return new ClipManager_Factory(pcProvider);
  }
}
