/*
 * Dagger factory for VideoActivityTracker. Each get pulls a Tracker from parentProvider and passes
 * it to VideoActivityModule.provideActivityTracker. It keeps no instance itself, so every get
 * calls the module again.
 */
package com.duanqu.qupai;

import com.duanqu.qupai.tracking.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoActivityModule_ProvideActivityTrackerFactory implements Factory<VideoActivityTracker> {
  /**
   * Gates the constructor null checks, which run only when assertions are enabled for this class.
   */
  private static final boolean assertionsOff = !VideoActivityModule_ProvideActivityTrackerFactory.class.desiredAssertionStatus();
  private final VideoActivityModule module;
  private final Provider<Tracker> parentProvider;
  
  public VideoActivityModule_ProvideActivityTrackerFactory(VideoActivityModule module, Provider<Tracker> parentProvider) {  
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;    
    if (!assertionsOff && parentProvider == null) {
      throw new AssertionError();
    }
    this.parentProvider = parentProvider;  
  }
  
  @Override
  public VideoActivityTracker get() {      
    // parentProvider.get is called before the module, so a failure in the parent Tracker surfaces
    // before provideActivityTracker runs.
    VideoActivityTracker provided = module.provideActivityTracker(parentProvider.get());  
    // The provides method is not marked @Nullable, so a null result is rejected here with
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;  
  }
  
  public static Factory<VideoActivityTracker> create(VideoActivityModule module, Provider<Tracker> parentProvider) {      
    return new VideoActivityModule_ProvideActivityTrackerFactory(module, parentProvider);  
  }
}
