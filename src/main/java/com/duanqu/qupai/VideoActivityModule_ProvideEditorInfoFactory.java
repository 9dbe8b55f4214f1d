/*
 * Dagger factory that calls VideoActivityModule.provideEditorInfo on each get and rejects a null
 * result; it keeps nothing between calls.
 */
package com.duanqu.qupai;

import com.duanqu.qupai.recorder.EditorCreateInfo;

import dagger.internal.Factory;

public final class VideoActivityModule_ProvideEditorInfoFactory implements Factory<EditorCreateInfo> {
  /**
   * The module null check in the constructor runs only when assertions are enabled for this class.
   */
  private static final boolean assertionsOff = !VideoActivityModule_ProvideEditorInfoFactory.class.desiredAssertionStatus();
  private final VideoActivityModule module;
  
  public VideoActivityModule_ProvideEditorInfoFactory(VideoActivityModule module) {  
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;  
  }
  
  @Override
  public EditorCreateInfo get() {      
    EditorCreateInfo provided = module.provideEditorInfo();  
    // Because the provides method is not marked @Nullable, a null return fails here instead of
    // being injected into _CreateInfo.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;  
  }
  
  public static Factory<EditorCreateInfo> create(VideoActivityModule module) {      
    return new VideoActivityModule_ProvideEditorInfoFactory(module);  
  }
}
