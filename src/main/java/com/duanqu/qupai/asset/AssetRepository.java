package com.duanqu.qupai.asset;

import android.content.Context;

import com.duanqu.qupai.stage.TypefaceConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Source of editor assets. Clients attached here are the ones to tell about changes.
 */
public abstract class AssetRepository {

    public enum Kind {
        ALL
    }

    private final ArrayList<AssetRepositoryClient> _Clients = new ArrayList<AssetRepositoryClient>();

    public abstract List<? extends AssetInfo> find(@Nonnull Kind kind);

    public abstract AssetInfo find(@Nonnull Kind kind, long id);

    public abstract List<? extends AssetInfo> findGroup(@Nonnull Kind kind, int group);

    public abstract List<? extends AssetGroup> getGroupList(@Nonnull Kind kind);

    public abstract AssetInfo resolveAsset(@Nonnull AssetID aid);

    public abstract AssetBundle resolveAssetBundle(@Nonnull AssetID aid);

    public abstract void shareToWX(Context context, String title, String description, String thumbURL,
                                   String shareURL, int stage_id, long source_id);

    public void attachClient(AssetRepositoryClient client) {
        _Clients.add(client);
    }

    public void detachClient(AssetRepositoryClient client) {
        _Clients.remove(client);
    }

    /**
     * Server-configured image for name; this repository has no server values, so fallback is used.
     */
    public String getImage(String name, String fallback) {
        return fallback;
    }

    /**
     * Server-configured text for name; as with getImage, fallback is used.
     */
    public String getParameter(String name, String fallback) {
        return fallback;
    }

    /**
     * Typeface of a font family; null leaves the caller's default.
     */
    public TypefaceConfig resolveTypeface(String family) {
        return null;
    }
}
