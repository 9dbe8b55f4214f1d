/*
 * Dagger factory that calls provideSessionClient on the module with the current Activity and
 * Bundle from its providers each time get() runs.
 */
package com.duanqu.qupai.engine.session;

import android.app.Activity;
import android.os.Bundle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionClientActivityModule_ProvideSessionClientFactory implements Factory<VideoSessionClient> {
  private final SessionClientActivityModule module;
  private final Provider<Activity> activityProvider;
  private final Provider<Bundle> bundleProvider;
  
  public SessionClientActivityModule_ProvideSessionClientFactory(SessionClientActivityModule module, Provider<Activity> activityProvider, Provider<Bundle> bundleProvider) {  
    // These checks run only with assertions enabled; otherwise a null argument is stored and only
    // fails later, inside get().
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert bundleProvider != null;
    this.bundleProvider = bundleProvider;
  }
  
  @Override
  public VideoSessionClient get() {  
    VideoSessionClient provided = module.provideSessionClient(activityProvider.get(), bundleProvider.get());
    // A null client, e.g. when the extras hold no factory class, becomes a NullPointerException
    // because the provider method is not marked nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VideoSessionClient> create(SessionClientActivityModule module, Provider<Activity> activityProvider, Provider<Bundle> bundleProvider) {  
    return new SessionClientActivityModule_ProvideSessionClientFactory(module, activityProvider, bundleProvider);
  }
}
