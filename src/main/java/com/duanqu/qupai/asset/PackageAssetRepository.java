/*
 * AssetRepository whose effect list field is final and set to null, so find by kind returns null
 * and resolveAsset finds nothing. Group, bundle and find-by-id lookups return null, shareToWX does
 * nothing, and the constructor keeps neither argument.
 */
package com.duanqu.qupai.asset;

import android.content.Context;
import android.content.res.AssetManager;

import com.duanqu.qupai.json.JSONSupport;

import java.util.List;

import javax.annotation.Nonnull;

public class PackageAssetRepository extends AssetRepository {

    private final List<? extends AssetInfo> _EffectList = null;

    public PackageAssetRepository(AssetManager   assets, JSONSupport json){
    }

    @Override
    public List<? extends AssetInfo> find(@Nonnull Kind kind) {
        return _EffectList;
    }

    @Override
    public List<? extends AssetInfo> findGroup(@Nonnull Kind kind, int group) {
        return null;
    }

    @Override
    public List<? extends AssetGroup> getGroupList(@Nonnull Kind kind) {
        return null;
    }

    @Override
    public AssetInfo resolveAsset(@Nonnull AssetID aid) {
        // Without a list no lookup is possible, so null is returned.
        if(_EffectList == null){
            return null;
        }
        // The scan compares only the id; the AssetID's type is not checked, so the first entry
        // with a matching id is returned.
        for(AssetInfo info: _EffectList){
            if(info.getID() == aid.id){
                return info;
            }
        }
        return null;
    }

    @Override
    public AssetBundle resolveAssetBundle(@Nonnull AssetID aid) {
        return null;
    }

    @Override
    public void shareToWX(Context context, String title, String description, String thumbURL, String shareURL, int stage_id, long source_id) {

    }

    @Override
    public AssetInfo find(@Nonnull Kind kind, long id) {
        return null;
    }
}
