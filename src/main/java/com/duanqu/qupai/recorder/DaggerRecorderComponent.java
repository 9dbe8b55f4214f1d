/*
 * Wires the recorder's object graph from a RecorderModule and a VideoActivityComponent, then uses
 * it to fill a VideoRecordFragment's fields. Values taken from the activity component pass through
 * small adapters that reject null. The overlay manager, clip manager and recorder tracker are
 * wrapped in ScopedProvider, so each is made once per component and shared. The fragment provider
 * is unscoped. build() refuses to run unless both inputs were set, and inject() is the only
 * consumer of the graph.
 */
package com.duanqu.qupai.recorder;

import android.content.SharedPreferences;

import com.duanqu.qupai.VideoActivityComponent;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.tracking.Tracker;
import com.duanqu.qupai.widget.overlay.OverlayManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRecorderComponent extends RecorderComponent {
  private Provider<ClipManager> provideClipManagerProvider;
  private Provider<OverlayManager> provideOverlayManagerProvider;
  private Provider<VideoRecordFragment> provideFragmentProvider;
  private Provider<VideoSessionCreateInfo> getCreateInfoProvider;
  private Provider<ProjectConnection> getProjectConnectionProvider;
  private Provider<RecorderTracker> recorderTrackerProvider;
  private Provider<SharedPreferences> getSharedPreferencesProvider;
  private Provider<Tracker> getTrackerProvider;
  private MembersInjector<VideoRecordFragment> videoRecordFragmentMembersInjector;

  private DaggerRecorderComponent(Builder builder) {
    // This check only runs when JVM assertions are enabled; build() has already rejected missing
    // inputs.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps must stay in dependency order: a provider has to exist before a factory receives it. For
   * example, the clip manager needs the create-info and project-connection adapters, and the
   * recorder tracker needs five earlier providers.
   */
  private void initialize(final Builder builder) {

    this.provideOverlayManagerProvider = ScopedProvider.create(RecorderModule_ProvideOverlayManagerFactory.create(builder.recorderModule));

    // Each get() asks the activity component again rather than caching. A null result becomes a
    // NullPointerException here instead of failing later inside a consumer.
    this.getCreateInfoProvider = new Factory<VideoSessionCreateInfo>() {
      private final VideoActivityComponent videoActivityComponent = builder.videoActivityComponent;

      @Override
      public VideoSessionCreateInfo get() {
        VideoSessionCreateInfo _result =
        videoActivityComponent.getCreateInfo();
        if (_result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return _result;
      }
    };

    this.getProjectConnectionProvider = new Factory<ProjectConnection>() {
      private final VideoActivityComponent videoActivityComponent = builder.videoActivityComponent;

      @Override
      public ProjectConnection get() {
        ProjectConnection _result =
        videoActivityComponent.getProjectConnection();
        if (_result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return _result;
      }
    };

    // Scoping means the tracker and the fragment receive the same ClipManager instance.
    this.provideClipManagerProvider = ScopedProvider.create(RecorderModule_ProvideClipManagerFactory.create(builder.recorderModule, getCreateInfoProvider, getProjectConnectionProvider));

    // This provider is unscoped, so every get() calls the module method anew.
    this.provideFragmentProvider = RecorderModule_ProvideFragmentFactory.create(builder.recorderModule);

    this.getSharedPreferencesProvider = new Factory<SharedPreferences>() {
      private final VideoActivityComponent videoActivityComponent = builder.videoActivityComponent;

      @Override
      public SharedPreferences get() {
        SharedPreferences _result =
        videoActivityComponent.getSharedPreferences();
        if (_result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return _result;
      }
    };

    this.getTrackerProvider = new Factory<Tracker>() {
      private final VideoActivityComponent videoActivityComponent = builder.videoActivityComponent;

      @Override
      public Tracker get() {
        Tracker _result =
        videoActivityComponent.getTracker();
        if (_result == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return _result;
      }
    };

    // The no-op members injector means RecorderTracker gets all its dependencies through its
    // constructor.
    this.recorderTrackerProvider = ScopedProvider.create(RecorderTracker_Factory.create(MembersInjectors.<RecorderTracker>noOp(), provideFragmentProvider, provideClipManagerProvider, provideOverlayManagerProvider, getSharedPreferencesProvider, getTrackerProvider));

    // The fragment receives the overlay manager, clip manager and recorder tracker. Its Fragment
    // superclass needs no injection.
    this.videoRecordFragmentMembersInjector = VideoRecordFragment_MembersInjector.create(MembersInjectors.<android.app.Fragment>noOp(), provideOverlayManagerProvider, provideClipManagerProvider, recorderTrackerProvider);
  }

  @Override
  public void inject(VideoRecordFragment fragment) {
    // Call this before the fragment touches its injected fields, or they are still unset.
    videoRecordFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RecorderModule recorderModule;
    private VideoActivityComponent videoActivityComponent;

    private Builder() {
    }

    /**
     * Checks that both parts were supplied and throws IllegalStateException otherwise.
     */
    public RecorderComponent build() {
      if (recorderModule == null) {
        throw new IllegalStateException("recorderModule must be set");
      }
      if (videoActivityComponent == null) {
        throw new IllegalStateException("videoActivityComponent must be set");
      }
      return new DaggerRecorderComponent(this);
    }

    /**
     * Setters reject null at once with NullPointerException. Calling a setter again replaces the
     * earlier value.
     */
    public Builder recorderModule(RecorderModule recorderModule) {
      if (recorderModule == null) {
        throw new NullPointerException("recorderModule");
      }
      this.recorderModule = recorderModule;
      return this;
    }

    public Builder videoActivityComponent(VideoActivityComponent videoActivityComponent) {
      if (videoActivityComponent == null) {
        throw new NullPointerException("videoActivityComponent");
      }
      this.videoActivityComponent = videoActivityComponent;
      return this;
    }
  }
}
