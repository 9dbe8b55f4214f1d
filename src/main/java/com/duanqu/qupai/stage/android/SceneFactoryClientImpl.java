/*
 * Concrete scene factory client with an injectable constructor. The constructor without a
 * repository passes null, which makes resolveAsset log and return null and makes resolveTypeface
 * go straight to the local map or the default. Tracking geometry is again not provided.
 */
package com.duanqu.qupai.stage.android;

import android.content.Context;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.bean.DynamicImage;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.DIYOverlayDescriptor;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.stage.scene.GeometryProvider;

import javax.inject.Inject;

public final class SceneFactoryClientImpl extends SceneFactoryClient {
    private static final String TAG = "SceneFactory";


    @Inject
    public SceneFactoryClientImpl (Context ctx,  AssetRepository repo, JSONSupport json) {
        super(ctx, repo, json);
    }

    public SceneFactoryClientImpl(Context appCtx, JSONSupport json) {
       this(appCtx, null, json);
    }
    @Override
    public GeometryProvider loadTrackingGeometry(DynamicImage
            overlayInfo, DIYOverlayDescriptor diyOverlayDescriptor, Project p, int id, int effectidx) {
        return null;
    }
}
