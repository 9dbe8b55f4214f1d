/*
 * Fills VideoRecordFragment's three injected fields from one provider each, after first running
 * the injector for the Fragment supertype. The recorder component passes in the supertype injector
 * and the providers. Each injectMembers call then asks every provider for a value and assigns it
 * to the matching field.
 */
package com.duanqu.qupai.recorder;

import android.app.Fragment;

import com.duanqu.qupai.widget.overlay.OverlayManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoRecordFragment_MembersInjector implements MembersInjector<VideoRecordFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<OverlayManager> _OverlayManagerProvider;
  private final Provider<ClipManager> _ClipManagerProvider;
  private final Provider<RecorderTracker> _TrackerProvider;

  public VideoRecordFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<OverlayManager> _OverlayManagerProvider,
      Provider<ClipManager> _ClipManagerProvider,
      Provider<RecorderTracker> _TrackerProvider) {  
    // Java asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert _OverlayManagerProvider != null;
    this._OverlayManagerProvider = _OverlayManagerProvider;  
    assert _ClipManagerProvider != null;
    this._ClipManagerProvider = _ClipManagerProvider;  
    assert _TrackerProvider != null;
    this._TrackerProvider = _TrackerProvider;
  }

  public static MembersInjector<VideoRecordFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<OverlayManager> _OverlayManagerProvider,
      Provider<ClipManager> _ClipManagerProvider,
      Provider<RecorderTracker> _TrackerProvider) {  
      // Static factory that just calls the constructor.
      return new VideoRecordFragment_MembersInjector(supertypeInjector, _OverlayManagerProvider, _ClipManagerProvider, _TrackerProvider);  }

  @Override
  public void injectMembers(VideoRecordFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first so that inherited fields are set before this class's
    // own.
    supertypeInjector.injectMembers(instance);
    // Each call to get may return a new or a shared instance, depending on how the provider is
    // scoped.
    instance._OverlayManager = _OverlayManagerProvider.get(); 
    instance._ClipManager = _ClipManagerProvider.get(); 
    instance._Tracker = _TrackerProvider.get(); 
  }
}
