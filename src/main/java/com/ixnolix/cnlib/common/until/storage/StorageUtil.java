package com.ixnolix.cnlib.common.until.storage;

import java.io.File;

/**
 * Folders under the process's temp directory (the app cache directory on Android).
 */
public class StorageUtil {

    /** The folder's path, created when missing. */
    public static String getDirectoryByDirType(StorageType type) {
        File dir = new File(System.getProperty("java.io.tmpdir"), type.getStoragePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
