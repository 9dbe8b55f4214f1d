package com.ixnolix.cnlib.common.until.storage;

/**
 * Kinds of app storage folders, each with its folder name.
 */
public enum StorageType {
    TYPE_TEMP("temp/");

    private final String mStoragePath;

    StorageType(String path) {
        mStoragePath = path;
    }

    public String getStoragePath() {
        return mStoragePath;
    }
}
