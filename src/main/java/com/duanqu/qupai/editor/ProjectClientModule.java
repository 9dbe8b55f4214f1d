/*
 * Dagger module, scoped per fragment, that builds a ProjectClient and sets its duration limit,
 * framerate and output size from the session's VideoSessionCreateInfo before handing it out. It
 * also binds the concrete SoundProjectFactoryClient as the SoundProjectFactory.Client that the
 * first provider needs.
 */
package com.duanqu.qupai.editor;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.orch.SoundProjectFactory;
import com.duanqu.qupai.orch.android.SoundProjectFactoryClient;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.stage.SceneFactory;

import dagger.Module;
import dagger.Provides;

/**
 * dagger Module 用于创建ProjectClient实例
 */
@Module
public class ProjectClientModule {

    @Provides @PerFragment ProjectClient provideProjectClient(ProjectConnection con,
                                                              AssetRepository repo,
                                                              SceneFactory.Client factoryClient,
                                                              SoundProjectFactory.Client soundClient,
                                                              VideoSessionCreateInfo info,
                                                              JSONSupport json) {
        ProjectClient client = new ProjectClient(con, repo, factoryClient, soundClient, json);
        // These settings are applied after construction. The constructor's first change
        // notification has already run with the default 8-second limit and zero size, but no
        // listener was attached yet.
        client.setDurationLimit     (info.getOutputDurationLimit());
        client.setVideoFramerate    (info.getOutputVideoFramerate());
        client.setVideoSize         (info.getVideoWidth(), info.getVideoHeight());
        return client;
    }

    @Provides @PerFragment
    SoundProjectFactory.Client provideSoundProjectFactoryClient(final SoundProjectFactoryClient client){
        return client;
    }
}
