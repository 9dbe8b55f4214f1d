/*
 * Dagger factory that calls VideoActivityModule.provideActivity on every get and turns a null
 * result into an exception.
 */
package com.duanqu.qupai;

import android.app.Activity;

import dagger.internal.Factory;

public final class VideoActivityModule_ProvideActivityFactory implements Factory<Activity> {
  /**
   * Constructor null checks run only when assertions are enabled for this class; otherwise a null
   * module fails later, at get.
   */
  private static final boolean assertionsOff = !VideoActivityModule_ProvideActivityFactory.class.desiredAssertionStatus();
  private final VideoActivityModule module;
  
  public VideoActivityModule_ProvideActivityFactory(VideoActivityModule module) {  
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;  
  }
  
  @Override
  public Activity get() {      
    Activity provided = module.provideActivity();  
    // A provides method not marked @Nullable must not return null, so a null stops here with
    // NullPointerException instead of reaching the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;  
  }
  
  public static Factory<Activity> create(VideoActivityModule module) {      
    return new VideoActivityModule_ProvideActivityFactory(module);  
  }
}
