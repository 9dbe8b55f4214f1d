/*
 * Adapts ActivityTrackerModule.provide to the Provider interface. Each get pulls the session
 * client and the activity from their providers and calls the module, and keeps no instance of its
 * own.
 */
package com.duanqu.qupai.tracking;

import android.app.Activity;

import com.duanqu.qupai.engine.session.VideoSessionClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTrackerModule_ProvideFactory
    implements Factory<Tracker> {
  private final Provider<Activity> activityProvider;
  private final ActivityTrackerModule module;
  private final Provider<VideoSessionClient> clientProvider;

  /**
   * The asserts check the arguments only when assertions are enabled; otherwise a null argument
   * surfaces later as a failure inside get.
   */
  public ActivityTrackerModule_ProvideFactory(ActivityTrackerModule module, Provider<VideoSessionClient> clientProvider, Provider<Activity> activityProvider) {  // <editor-fold defaultstate="collapsed">
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }  // </editor-fold>

  @Override
  public Tracker get() {  // <editor-fold defaultstate="collapsed">
    // Both dependencies are fetched on every call, client first and then activity; whether they
    // are shared instances depends on the providers passed in.
    Tracker provided = module.provide(clientProvider.get(), activityProvider.get());
    // A null tracker is rejected here so consumers never receive null from this binding.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }  // </editor-fold>

  public static Factory<Tracker> create(ActivityTrackerModule module, Provider<VideoSessionClient> clientProvider, Provider<Activity> activityProvider) {  // <editor-fold defaultstate="collapsed">
    return new ActivityTrackerModule_ProvideFactory(module, clientProvider, activityProvider);
  }  // </editor-fold>

}
