/*
 * Fills RenderProgressActivity's injected field. It runs the Activity supertype injector first,
 * then assigns _Session from its provider, so the session is set once injectMembers returns.
 */
package com.duanqu.qupai.ui.render;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenderProgressActivity_MembersInjector implements MembersInjector<RenderProgressActivity> {  
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<RenderSession> _SessionProvider;  

  public RenderProgressActivity_MembersInjector(MembersInjector<Activity> supertypeInjector, Provider<RenderSession> _SessionProvider) {  
    // These asserts check the constructor arguments only when assertions are enabled at run time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert _SessionProvider != null;
    this._SessionProvider = _SessionProvider;
  }

  @Override
  public void injectMembers(RenderProgressActivity instance) {  
    // A null target is rejected up front with a clear message rather than failing inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // _Session is package-private, which lets this class in the same package assign it directly
    // without reflection.
    instance._Session = _SessionProvider.get();
  }

  public static MembersInjector<RenderProgressActivity> create(MembersInjector<Activity> supertypeInjector, Provider<RenderSession> _SessionProvider) {  
    return new RenderProgressActivity_MembersInjector(supertypeInjector, _SessionProvider);
  }

  private static final boolean $assertionsOff = !RenderProgressActivity_MembersInjector.class.desiredAssertionStatus();
}
