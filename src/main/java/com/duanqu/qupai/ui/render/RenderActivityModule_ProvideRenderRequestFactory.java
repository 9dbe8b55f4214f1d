/*
 * Factory wrapper for RenderActivityModule.provideRenderRequest. It keeps no value, so each get
 * parses the intent again unless a scoped provider wraps it, as the render component does.
 */
package com.duanqu.qupai.ui.render;

import dagger.internal.Factory;

public final class RenderActivityModule_ProvideRenderRequestFactory
    implements Factory<RenderRequest> {
  private final RenderActivityModule module;

  public RenderActivityModule_ProvideRenderRequestFactory(RenderActivityModule module) {  // <editor-fold defaultstate="collapsed">
    assert module != null;
    this.module = module;
  }  // </editor-fold>

  @Override
  public RenderRequest get() {  // <editor-fold defaultstate="collapsed">
    // A null request from the module becomes a NullPointerException here rather than reaching the
    // task manager or the session.
    RenderRequest provided = module.provideRenderRequest();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }  // </editor-fold>

  public static Factory<RenderRequest> create(RenderActivityModule module) {  // <editor-fold defaultstate="collapsed">
    return new RenderActivityModule_ProvideRenderRequestFactory(module);
  }  // </editor-fold>

}
