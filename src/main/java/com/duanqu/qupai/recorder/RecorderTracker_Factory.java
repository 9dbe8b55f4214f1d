/*
 * Builds RecorderTracker instances for dependency injection. The constructor keeps one Provider
 * per tracker constructor argument plus a MembersInjector. Each get call pulls fresh values from
 * those providers, constructs the tracker, then injects its remaining members. Nothing is cached,
 * so every get yields a new tracker.
 */
package com.duanqu.qupai.recorder;

import android.content.SharedPreferences;

import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.widget.overlay.OverlayManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderTracker_Factory implements Factory<RecorderTracker> {
  private final MembersInjector<RecorderTracker> membersInjector;
  private final Provider<VideoRecordFragment> fragmentProvider;
  private final Provider<ClipManager> cmProvider;
  private final Provider<OverlayManager> omProvider;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<Tracker> trackerProvider;
  
  public RecorderTracker_Factory(
      MembersInjector<RecorderTracker> membersInjector,
      Provider<VideoRecordFragment> fragmentProvider,
      Provider<ClipManager> cmProvider,
      Provider<OverlayManager> omProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Tracker> trackerProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
    assert cmProvider != null;
    this.cmProvider = cmProvider;
    assert omProvider != null;
    this.omProvider = omProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public RecorderTracker get() {
    // Arguments go in the order fragment, clip manager, overlay manager, preferences, tracker,
    // which must match the RecorderTracker constructor.
    RecorderTracker instance = new RecorderTracker(fragmentProvider.get(), cmProvider.get(), omProvider.get(), prefsProvider.get(), trackerProvider.get());
    // Member injection runs after construction, so injected members are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the same six dependencies in a new factory.
   */
  public static Factory<RecorderTracker> create(
      MembersInjector<RecorderTracker> membersInjector,
      Provider<VideoRecordFragment> fragmentProvider,
      Provider<ClipManager> cmProvider,
      Provider<OverlayManager> omProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Tracker> trackerProvider) {    
    return new RecorderTracker_Factory(membersInjector, fragmentProvider, cmProvider, omProvider, prefsProvider, trackerProvider);
  }
}
