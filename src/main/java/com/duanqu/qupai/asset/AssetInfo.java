package com.duanqu.qupai.asset;

/**
 * One asset of a repository (MV, music, filter, font...): its type, id and content location.
 */
public interface AssetInfo {
    int getType();

    long getID();

    String getContentURIString();

    AssetID getAssetID();
}
