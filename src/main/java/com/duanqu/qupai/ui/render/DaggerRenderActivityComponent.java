/*
 * Assembles the render activity's object graph and injects its render session into
 * RenderProgressActivity. The builder collects the modules and the VideoSessionClient. initialize
 * then wires one provider per binding in dependency order, passing each one the providers it needs
 * as constructor arguments. Bindings wrapped in ScopedProvider build their value once and return
 * that same instance for the life of this component; the others build or fetch a value on every
 * get. inject is the only entry point and reaches the graph through the render session provider.
 */
package com.duanqu.qupai.ui.render;

import android.content.Context;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.editor.ProjectClientModule;
import com.duanqu.qupai.editor.ProjectClientModule_ProvideProjectClientFactory;
import com.duanqu.qupai.editor.ProjectClientModule_ProvideSoundProjectFactoryClientFactory;
import com.duanqu.qupai.engine.session.VideoSessionClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.orch.android.SoundProjectFactoryClient;
import com.duanqu.qupai.orch.android.SoundProjectFactoryClient_Factory;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.stage.SceneFactory;
import com.duanqu.qupai.stage.android.SceneFactoryClient;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl;
import com.duanqu.qupai.stage.android.SceneFactoryClientImpl_Factory;
import com.duanqu.qupai.stage.android.StageHost;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRenderActivityComponent
    extends RenderActivityComponent {
  /**
   * Each provider field is assigned once in initialize and is afterwards used only through the
   * chain rooted at the members injector.
   */
  private Provider<SceneFactoryClientImpl> sceneFactoryClientImplProvider;
  private Provider<VideoSessionClient> videoSessionClientProvider;
  private MembersInjector<RenderProgressActivity> renderProgressActivityMembersInjector;
  private Provider<AssetResolver> provideAssetResolverProvider;
  private Provider<WorkspaceClient> provideWorkspaceProvider;
  private Provider<SoundProjectFactoryClient> soundProjectFactoryClientProvider;
  private Provider<ProjectConnection> provideProjectConnectionProvider;
  private Provider<RenderRequest> provideRenderRequestProvider;
  private Provider<AssetRepository> getAssetRepositoryProvider;
  private Provider<RenderTaskManager> provideRenderTaskManagerProvider;
  private Provider<ProjectClient> provideProjectClientProvider;
  private Provider<SoundProjectFactory.Client> provideSoundProjectFactoryClientProvider;
  private Provider<JSONSupport> getJSONSupportProvider;
  private Provider<StageHost> provideStageHostProvider;
  private Provider<SceneFactoryClient> provideSceneFactoryClientProvider;
  private Provider<RenderSession> provideRenderSessionProvider;
  private Provider<SceneFactory.Client> provideSceneFactoryClient2Provider;
  private Provider<Context> provideContextProvider;
  private Provider<VideoSessionCreateInfo> getCreateInfoProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked or defaulted
   * every module.
   */
  private DaggerRenderActivityComponent(Builder builder) {  // <editor-fold defaultstate="collapsed">
    assert builder != null;
    initialize(builder);
  }  // </editor-fold>

  public static Builder builder() {  // <editor-fold defaultstate="collapsed">
    return new Builder();
  }  // </editor-fold>

  /**
   * Order matters: each create call receives providers assigned on earlier lines, so moving a line
   * above its dependencies would pass a null provider. That fails either at creation when
   * assertions are on or at the first get.
   */
  private void initialize(final Builder builder) {  // <editor-fold defaultstate="collapsed">

    // Wraps the builder's session client so it can be passed where a Provider is expected; every
    // get returns that one object.
    this.videoSessionClientProvider = InstanceFactory.create(builder.videoSessionClient);
    // One WorkspaceClient per component, created on first use and shared by the project connection
    // and the render session.
    this.provideWorkspaceProvider = ScopedProvider.create(RenderActivityModule_ProvideWorkspaceFactory.create(builder.renderActivityModule, videoSessionClientProvider));
    this.provideProjectConnectionProvider = ScopedProvider.create(RenderModule_ProvideProjectConnectionFactory.create(builder.renderModule, provideWorkspaceProvider));
    // Fetched from the session client on each get with no caching here; a null result throws at
    // once instead of flowing into the scene, sound and project clients.
    this.getAssetRepositoryProvider = new Factory<AssetRepository>() {
      // Captured from the builder during initialize, so later changes to the builder do not reach
      // this component.
      private final VideoSessionClient videoSessionClient = builder.videoSessionClient;

      @Override
      public AssetRepository get() {
        AssetRepository provided = videoSessionClient.getAssetRepository();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Unscoped, but it returns the module's activity, so every get yields the same object.
    this.provideContextProvider = RenderActivityModule_ProvideContextFactory.create(builder.renderActivityModule);
    this.getJSONSupportProvider = new Factory<JSONSupport>() {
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
    // Unscoped, so each get makes a new SceneFactoryClientImpl; the scoped wrapper on the next
    // line is what keeps a single one per component.
    this.sceneFactoryClientImplProvider = SceneFactoryClientImpl_Factory.create(MembersInjectors.<SceneFactoryClientImpl>noOp(), provideContextProvider, getAssetRepositoryProvider, getJSONSupportProvider);
    this.provideSceneFactoryClientProvider = ScopedProvider.create(RenderProjectClientModule_ProvideSceneFactoryClientFactory.create(builder.renderProjectClientModule, sceneFactoryClientImplProvider));
    // Derived from the scoped scene factory client. Because the asset resolver reads that same
    // provider, both share one scene factory client.
    this.provideSceneFactoryClient2Provider = ScopedProvider.create(RenderProjectClientModule_ProvideSceneFactoryClient2Factory.create(builder.renderProjectClientModule, provideSceneFactoryClientProvider));
    // Built from the asset repository; the scoped wrapper on the next line keeps a single sound
    // factory client.
    this.soundProjectFactoryClientProvider = SoundProjectFactoryClient_Factory.create(getAssetRepositoryProvider);
    this.provideSoundProjectFactoryClientProvider = ScopedProvider.create(ProjectClientModule_ProvideSoundProjectFactoryClientFactory.create(builder.projectClientModule, soundProjectFactoryClientProvider));
    // Same null-checked pattern as the repository factory; the render task manager consumes it as
    // well as the project client.
    this.getCreateInfoProvider = new Factory<VideoSessionCreateInfo>() {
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
    // Joins the project connection, asset repository, both factory clients, create info and JSON
    // support into one project client per component.
    this.provideProjectClientProvider = ScopedProvider.create(ProjectClientModule_ProvideProjectClientFactory.create(builder.projectClientModule, provideProjectConnectionProvider, getAssetRepositoryProvider, provideSceneFactoryClient2Provider, provideSoundProjectFactoryClientProvider, getCreateInfoProvider, getJSONSupportProvider));
    // Parses the activity intent once; later gets reuse that request even if the intent has
    // changed.
    this.provideRenderRequestProvider = ScopedProvider.create(RenderActivityModule_ProvideRenderRequestFactory.create(builder.renderActivityModule));
    this.provideAssetResolverProvider = ScopedProvider.create(RenderProjectClientModule_ProvideAssetResolverFactory.create(builder.renderProjectClientModule, provideSceneFactoryClientProvider));
    // The stage host depends on the context and the asset resolver, so it must follow both.
    this.provideStageHostProvider = ScopedProvider.create(RenderModule_ProvideStageHostFactory.create(builder.renderModule, provideContextProvider, provideAssetResolverProvider));
    this.provideRenderTaskManagerProvider = ScopedProvider.create(RenderModule_ProvideRenderTaskManagerFactory.create(builder.renderModule, provideProjectClientProvider, provideRenderRequestProvider, getCreateInfoProvider, provideStageHostProvider));
    // Root of the graph: the first get of the render session creates any workspace, connection,
    // project client, request, task manager and stage host not built yet. These are the same
    // instances the task manager received.
    this.provideRenderSessionProvider = ScopedProvider.create(RenderModule_ProvideRenderSessionFactory.create(builder.renderModule, provideWorkspaceProvider, provideProjectConnectionProvider, provideProjectClientProvider, provideRenderRequestProvider, provideRenderTaskManagerProvider, provideStageHostProvider));
    // The no-op injector covers the Activity superclass, which has nothing to inject; only the
    // render session is set on the activity.
    this.renderProgressActivityMembersInjector = RenderProgressActivity_MembersInjector.create(MembersInjectors.<android.app.Activity>noOp(), provideRenderSessionProvider);
  }  // </editor-fold>

  /**
   * Each call injects through the same scoped providers, so two activities injected by one
   * component share one render session.
   */
  @Override
  public void inject(RenderProgressActivity activity) {  // <editor-fold defaultstate="collapsed">
    renderProgressActivityMembersInjector.injectMembers(activity);
  }  // </editor-fold>

  public static final class Builder {  // <editor-fold defaultstate="collapsed">
    private RenderProjectClientModule renderProjectClientModule;
    private RenderActivityModule renderActivityModule;
    private ProjectClientModule projectClientModule;
    private VideoSessionClient videoSessionClient;
    private RenderModule renderModule;

    private Builder() {  // <editor-fold defaultstate="collapsed">
    }  // </editor-fold>

    /**
     * Two inputs are mandatory and three modules fall back to defaults. For example,
     * builder().renderActivityModule(m).videoSessionClient(c).build() succeeds, while leaving out
     * videoSessionClient throws IllegalStateException after the defaults have already been filled
     * in.
     */
    public RenderActivityComponent build() {  // <editor-fold defaultstate="collapsed">
      if (renderActivityModule == null) {
        throw new IllegalStateException("renderActivityModule must be set");
      }
      if (projectClientModule == null) {
        this.projectClientModule = new ProjectClientModule();
      }
      if (renderModule == null) {
        this.renderModule = new RenderModule();
      }
      if (renderProjectClientModule == null) {
        this.renderProjectClientModule = new RenderProjectClientModule();
      }
      if (videoSessionClient == null) {
        throw new IllegalStateException("videoSessionClient must be set");
      }
      return new DaggerRenderActivityComponent(this);
    }  // </editor-fold>

    /**
     * Each setter rejects null at once with an exception naming the argument, so build only ever
     * sees unset fields, never explicit nulls.
     */
    public Builder renderActivityModule(RenderActivityModule renderActivityModule) {  // <editor-fold defaultstate="collapsed">
      if (renderActivityModule == null) {
        throw new NullPointerException("renderActivityModule");
      }
      this.renderActivityModule = renderActivityModule;
      return this;
    }  // </editor-fold>

    public Builder projectClientModule(ProjectClientModule projectClientModule) {  // <editor-fold defaultstate="collapsed">
      if (projectClientModule == null) {
        throw new NullPointerException("projectClientModule");
      }
      this.projectClientModule = projectClientModule;
      return this;
    }  // </editor-fold>

    public Builder renderModule(RenderModule renderModule) {  // <editor-fold defaultstate="collapsed">
      if (renderModule == null) {
        throw new NullPointerException("renderModule");
      }
      this.renderModule = renderModule;
      return this;
    }  // </editor-fold>

    public Builder renderProjectClientModule(RenderProjectClientModule renderProjectClientModule) {  // <editor-fold defaultstate="collapsed">
      if (renderProjectClientModule == null) {
        throw new NullPointerException("renderProjectClientModule");
      }
      this.renderProjectClientModule = renderProjectClientModule;
      return this;
    }  // </editor-fold>

    public Builder videoSessionClient(VideoSessionClient videoSessionClient) {  // <editor-fold defaultstate="collapsed">
      if (videoSessionClient == null) {
        throw new NullPointerException("videoSessionClient");
      }
      this.videoSessionClient = videoSessionClient;
      return this;
    }  // </editor-fold>

  }  // </editor-fold>

}
