/*
 * Supplies the fragment held by the module and throws a NullPointerException if the module returns
 * null. The constructor checks the module for null only when assertions are enabled for this
 * class.
 */
package com.duanqu.qupai.recorder;

import dagger.internal.Factory;

public final class RecorderModule_ProvideFragmentFactory implements Factory<VideoRecordFragment> {
  private static final boolean assertionsDisabled;
  private final RecorderModule module;

  static {
    assertionsDisabled = !RecorderModule_ProvideFragmentFactory.class.desiredAssertionStatus();
  }

  public RecorderModule_ProvideFragmentFactory(RecorderModule module) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public VideoRecordFragment get() {
    // Nothing is cached here; each call asks the module again.
    VideoRecordFragment provided = module.provideFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VideoRecordFragment> create(RecorderModule module) {
    return new RecorderModule_ProvideFragmentFactory(module);
  }
}
