/*
 * Fills the injectable fields of a VideoActivity for Dagger. injectMembers first runs the injector
 * for the Activity supertype, then takes one value from each of the five providers and stores it
 * in the matching field of the activity. The providers are fixed at construction, and create is a
 * static shortcut for the constructor. Each injection calls get again, so whether two activities
 * share a tracker, workspace, project connection, session client or create info depends on how
 * those providers are scoped.
 */
package com.duanqu.qupai;

import android.app.Activity;

import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.recorder.EditorCreateInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<VideoActivityTracker> _TrackerProvider;
  private final Provider<WorkspaceClient> _PMClientProvider;
  private final Provider<ProjectConnection> _ClipManagerProvider;
  private final Provider<VideoSessionClient> _SessionClientProvider;
  private final Provider<EditorCreateInfo> _CreateInfoProvider;

  public VideoActivity_MembersInjector(MembersInjector<Activity> supertypeInjector, Provider<VideoActivityTracker> _TrackerProvider, Provider<WorkspaceClient> _PMClientProvider, Provider<ProjectConnection> _ClipManagerProvider, Provider<VideoSessionClient> _SessionClientProvider, Provider<EditorCreateInfo> _CreateInfoProvider) {
    // These asserts only run when Java assertions are enabled, so otherwise a null provider fails
    // later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert _TrackerProvider != null;
    this._TrackerProvider = _TrackerProvider;
    assert _PMClientProvider != null;
    this._PMClientProvider = _PMClientProvider;
    assert _ClipManagerProvider != null;
    this._ClipManagerProvider = _ClipManagerProvider;
    assert _SessionClientProvider != null;
    this._SessionClientProvider = _SessionClientProvider;
    assert _CreateInfoProvider != null;
    this._CreateInfoProvider = _CreateInfoProvider;
  }

  @Override
  public void injectMembers(VideoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own fields, so anything the Activity
    // injector sets is already in place when these assignments run.
    supertypeInjector.injectMembers(instance);
    instance._Tracker = _TrackerProvider.get();
    instance._PMClient = _PMClientProvider.get();
    instance._ClipManager = _ClipManagerProvider.get();
    instance._SessionClient = _SessionClientProvider.get();
    instance._CreateInfo = _CreateInfoProvider.get();
  }

  public static MembersInjector<VideoActivity> create(MembersInjector<Activity> supertypeInjector, Provider<VideoActivityTracker> _TrackerProvider, Provider<WorkspaceClient> _PMClientProvider, Provider<ProjectConnection> _ClipManagerProvider, Provider<VideoSessionClient> _SessionClientProvider, Provider<EditorCreateInfo> _CreateInfoProvider) {
    return new VideoActivity_MembersInjector(supertypeInjector, _TrackerProvider, _PMClientProvider, _ClipManagerProvider, _SessionClientProvider, _CreateInfoProvider);
  }
}
