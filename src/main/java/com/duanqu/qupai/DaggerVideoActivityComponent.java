/*
 * Wires the objects a VideoActivity depends on and hands them out. A Builder collects two modules
 * and a VideoSessionClient, build checks them, and the constructor links a chain of providers in
 * initialize. The getters and inject then read from those providers. Most module-backed providers
 * are wrapped in ScopedProvider, so one instance is shared per component; the JSON support and
 * create info are fetched from the session client on every call.
 */
package com.duanqu.qupai;

import android.app.Activity;
import android.content.SharedPreferences;

import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.duanqu.qupai.tracking.ActivityTrackerModule;
import com.duanqu.qupai.tracking.ActivityTrackerModule_ProvideFactory;
import com.duanqu.qupai.tracking.Tracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerVideoActivityComponent extends VideoActivityComponent {
  /**
   * True when assertions are disabled for this class, which turns off the builder null check in
   * the constructor.
   */
  private static final boolean assertionsOff;
  private Provider<VideoSessionCreateInfo> getCreateInfoProvider;
  private Provider<JSONSupport> getJSONSupportProvider;
  private Provider<Activity> provideActivityProvider;
  private Provider<ProjectConnection> provideProjectConnectionProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private Provider<VideoActivityTracker> provideActivityTrackerProvider;
  private Provider<EditorCreateInfo> provideEditorInfoProvider;
  private Provider<Tracker> provideProvider;
  private MembersInjector<VideoActivity> videoActivityMembersInjector;
  private Provider<WorkspaceClient> provideWorkspaceProvider;
  private Provider<VideoSessionClient> videoSessionClientProvider;

  static {
    assertionsOff =
        !DaggerVideoActivityComponent.class.desiredAssertionStatus();
  }

  public static Builder builder() {
    return new Builder();
  }  private DaggerVideoActivityComponent(Builder builder) {
    // Evaluated only with assertions on; build always passes its own Builder, so this never fires
    // through the public path.
    if (!(assertionsOff || builder != null)) {
      throw new AssertionError();
    }
    initialize(builder);
  }


  /**
   * Assignment order matters: each factory captures the provider fields as they stand, so a
   * provider must be set before any factory that uses it. For example, provideProvider reads
   * videoSessionClientProvider and provideActivityProvider, and would capture null if it were
   * moved above them.
   */
  private void initialize(final Builder builder) {
    // Returns the exact client given to the builder on every get, without wrapping or caching.
    this.videoSessionClientProvider = InstanceFactory.create(builder.videoSessionClient);
    this.provideActivityProvider = VideoActivityModule_ProvideActivityFactory.create(builder.videoActivityModule);
    // The tracker is built from the session client and activity, then kept as a single instance
    // that the activity tracker below reuses.
    this.provideProvider = ScopedProvider.create(ActivityTrackerModule_ProvideFactory.create(builder.activityTrackerModule, videoSessionClientProvider, provideActivityProvider));
    this.provideActivityTrackerProvider = ScopedProvider.create(VideoActivityModule_ProvideActivityTrackerFactory.create(builder.videoActivityModule, provideProvider));
    this.provideWorkspaceProvider = ScopedProvider.create(VideoActivityModule_ProvideWorkspaceFactory.create(builder.videoActivityModule, videoSessionClientProvider));
    this.provideProjectConnectionProvider = ScopedProvider.create(VideoActivityModule_ProvideProjectConnectionFactory.create(builder.videoActivityModule, provideWorkspaceProvider));
    this.provideEditorInfoProvider = ScopedProvider.create(VideoActivityModule_ProvideEditorInfoFactory.create(builder.videoActivityModule));
    // Supertype injection is a no-op; the five providers supply VideoActivity's fields in this
    // argument order.
    this.videoActivityMembersInjector = VideoActivity_MembersInjector.create(MembersInjectors.noOp(), provideActivityTrackerProvider, provideWorkspaceProvider, provideProjectConnectionProvider, videoSessionClientProvider, provideEditorInfoProvider);
    // Not scoped: each get asks the client again, and a null result throws only when requested,
    // not at build time.
    this.getJSONSupportProvider = new Factory<JSONSupport>(){
        private final VideoSessionClient videoSessionClient = builder.videoSessionClient;

        @Override
        public JSONSupport get() {
          JSONSupport provided = videoSessionClient.getJSONSupport();
          if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
          }
          return provided;
        }
      };
    this.getCreateInfoProvider = new Factory<VideoSessionCreateInfo>(){
        private final VideoSessionClient videoSessionClient = builder.videoSessionClient;

        @Override
        public VideoSessionCreateInfo get() {
          VideoSessionCreateInfo provided = videoSessionClient.getCreateInfo();
          if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
          }
          return provided;
        }
      };
    this.provideSharedPreferencesProvider = ScopedProvider.create(VideoActivityModule_ProvideSharedPreferencesFactory.create(builder.videoActivityModule));
  }

  /**
   * Each getter delegates to one provider, so scoped values are the same object across calls while
   * create info and JSON support are fetched anew.
   */
  @Override
  public VideoSessionCreateInfo getCreateInfo() {
    return getCreateInfoProvider.get();
  }

  @Override
  public JSONSupport getJSONSupport() {
    return getJSONSupportProvider.get();
  }

  @Override
  public ProjectConnection getProjectConnection() {
    return provideProjectConnectionProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public Tracker getTracker() {
    return provideProvider.get();
  }

  @Override
  public void inject(VideoActivity activity) {
    videoActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Setters reject null at once; build then enforces which values are required.
   */
  public static final class Builder {
    private ActivityTrackerModule activityTrackerModule;
    private VideoSessionClient videoSessionClient;
    private VideoActivityModule videoActivityModule;

    private Builder() {
    }

    public Builder activityTrackerModule(ActivityTrackerModule activityTrackerModule) {
      if (activityTrackerModule == null) {
        throw new NullPointerException("activityTrackerModule");
      }
      this.activityTrackerModule = activityTrackerModule;
      return this;
    }

    /**
     * The module is checked before the client, so with neither set the error names
     * videoActivityModule. A missing tracker module is replaced by a fresh default instead of
     * failing.
     */
    public VideoActivityComponent build() {
      if (videoActivityModule == null) {
        throw new IllegalStateException("videoActivityModule must be set");
      }
      if (activityTrackerModule == null) {
        this.activityTrackerModule = new ActivityTrackerModule();
      }
      if (videoSessionClient == null) {
        throw new IllegalStateException("videoSessionClient must be set");
      }
      return new DaggerVideoActivityComponent(this);
    }

    public Builder videoActivityModule(VideoActivityModule videoActivityModule) {
      if (videoActivityModule == null) {
        throw new NullPointerException("videoActivityModule");
      }
      this.videoActivityModule = videoActivityModule;
      return this;
    }

    public Builder videoSessionClient(VideoSessionClient videoSessionClient) {
      if (videoSessionClient == null) {
        throw new NullPointerException("videoSessionClient");
      }
      this.videoSessionClient = videoSessionClient;
      return this;
    }
  }
}
