/*
 * Supplies the render screen's objects to Dagger: a stage host that resolves bitmaps, a project
 * connection built on the workspace, a render task manager and a render session. Every provider
 * here is marked @PerFragment, so within one component each object is built once and reused. That
 * means the task manager and the session get the same stage host. The session is also handed the
 * very task manager built by provideRenderTaskManager, so both work on one shared set of objects.
 */
package com.duanqu.qupai.ui.render;

import android.content.Context;

import com.duanqu.qupai.asset.AssetResolver;
import com.duanqu.qupai.dagger.PerFragment;
import com.duanqu.qupai.editor.ProjectClient;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.project.ProjectConnection;
import com.duanqu.qupai.project.WorkspaceClient;
import com.duanqu.qupai.stage.android.BitmapGenerator;
import com.duanqu.qupai.stage.android.BitmapLoader;
import com.duanqu.qupai.stage.android.StageHost;

import dagger.Module;
import dagger.Provides;

/**
 * @brief 渲染注入
 */
@Module
public class RenderModule {

    @Provides
    @PerFragment
    public StageHost provideStageHost(Context context, AssetResolver assetResolver) {
        // Two bitmap resolvers go onto the builder: first a loader that needs the Android context,
        // then a generator that draws on the asset resolver. get() ends the chain and yields the
        // host.
        return new StageHost.Builder()
                // 图片加载器
                .addBitmapResolver(new BitmapLoader(context))
                // 基于资源解析器的图片生成器
                .addBitmapResolver(new BitmapGenerator(assetResolver))
                .get();
    }

    @Provides
    @PerFragment
    RenderTaskManager provideRenderTaskManager(ProjectClient client, RenderRequest request, VideoSessionCreateInfo createInfo, StageHost stageHost) {
        return new RenderTaskManager(client, request, createInfo, stageHost);
    }

    @Provides
    @PerFragment
    ProjectConnection provideProjectConnection(WorkspaceClient workspace) {
        return new ProjectConnection(workspace);
    }

    @Provides
    @PerFragment
    RenderSession provideRenderSession(
            WorkspaceClient workspace,
            ProjectConnection conn,
            ProjectClient client,
            RenderRequest request,
            RenderTaskManager taskMgr,
            StageHost stageHost) {
        return new RenderSession(
                workspace,
                conn,
                client,
                request,
                taskMgr,
                stageHost);
    }
}
