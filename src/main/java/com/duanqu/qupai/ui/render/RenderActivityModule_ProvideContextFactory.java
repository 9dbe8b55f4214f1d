/*
 * Exposes RenderActivityModule.provideContext as a Factory; each get calls the module and turns a
 * null result into a NullPointerException.
 */
package com.duanqu.qupai.ui.render;

import android.content.Context;

import dagger.internal.Factory;

public final class RenderActivityModule_ProvideContextFactory
    implements Factory<Context> {
  private final RenderActivityModule module;

  /**
   * The assert checks the module only when assertions are enabled; otherwise a null module fails
   * at the first get.
   */
  public RenderActivityModule_ProvideContextFactory(RenderActivityModule module) {  // <editor-fold defaultstate="collapsed">
    assert module != null;
    this.module = module;
  }  // </editor-fold>

  @Override
  public Context get() {  // <editor-fold defaultstate="collapsed">
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }  // </editor-fold>

  public static Factory<Context> create(RenderActivityModule module) {  // <editor-fold defaultstate="collapsed">
    return new RenderActivityModule_ProvideContextFactory(module);
  }  // </editor-fold>

}
