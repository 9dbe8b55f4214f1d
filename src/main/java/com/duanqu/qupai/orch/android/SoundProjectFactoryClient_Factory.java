/*
 * Dagger Factory that builds SoundProjectFactoryClient instances from a Provider of
 * AssetRepository.
 */
package com.duanqu.qupai.orch.android;

import com.duanqu.qupai.asset.AssetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundProjectFactoryClient_Factory implements Factory<SoundProjectFactoryClient> {
  /**
   * True when assertions are disabled for this class; when they are enabled, a null provider fails
   * the constructor's assert.
   */
  private static final boolean assertionsOff;
  private final Provider<AssetRepository> repoProvider;

  static {
    assertionsOff =
        !SoundProjectFactoryClient_Factory.class.desiredAssertionStatus();
  }

  public SoundProjectFactoryClient_Factory(Provider<AssetRepository> repoProvider) {
    assert assertionsOff || repoProvider != null;
    this.repoProvider = repoProvider;
  }

  public static Factory<SoundProjectFactoryClient> create(Provider<AssetRepository> repoProvider) {
    return new SoundProjectFactoryClient_Factory(repoProvider);
  }

  /**
   * Each call builds a new client and asks the provider for a repository again.
   */
  @Override
  public SoundProjectFactoryClient get() {
    return new SoundProjectFactoryClient(repoProvider.get());
  }
}
