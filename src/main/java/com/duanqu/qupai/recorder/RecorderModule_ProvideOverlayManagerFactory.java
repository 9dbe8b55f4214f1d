/*
 * Hands out overlay managers from the module's provider method and rejects a null result with a
 * NullPointerException. The module argument is checked for null only when assertions are enabled
 * for this class.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.widget.overlay.OverlayManager;

import dagger.internal.Factory;

public final class RecorderModule_ProvideOverlayManagerFactory implements Factory<OverlayManager> {
  private static final boolean assertionsDisabled;
  private final RecorderModule module;

  static {
    assertionsDisabled = !RecorderModule_ProvideOverlayManagerFactory.class.desiredAssertionStatus();
  }

  public RecorderModule_ProvideOverlayManagerFactory(RecorderModule module) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public OverlayManager get() {
    // Each call reaches the module method, which creates a new overlay manager every time.
    OverlayManager provided = module.provideOverlayManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OverlayManager> create(RecorderModule module) {
    return new RecorderModule_ProvideOverlayManagerFactory(module);
  }
}
