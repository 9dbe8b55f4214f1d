/*
 * Dagger factory that calls VideoActivityModule.provideSharedPreferences on each get and rejects a
 * null result; it stores nothing between calls.
 */
package com.duanqu.qupai;

import android.content.SharedPreferences;

import dagger.internal.Factory;

public final class VideoActivityModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * The module null check in the constructor runs only when assertions are enabled for this class,
   * so without them a null module fails at get.
   */
  private static final boolean assertionsOff = !VideoActivityModule_ProvideSharedPreferencesFactory.class.desiredAssertionStatus();
  private final VideoActivityModule module;
  
  public VideoActivityModule_ProvideSharedPreferencesFactory(VideoActivityModule module) {  
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;  
  }
  
  @Override
  public SharedPreferences get() {      
    SharedPreferences provided = module.provideSharedPreferences();  
    // The provides method is not marked @Nullable, so a null preferences object fails here with
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;  
  }
  
  public static Factory<SharedPreferences> create(VideoActivityModule module) {      
    return new VideoActivityModule_ProvideSharedPreferencesFactory(module);  
  }
}
