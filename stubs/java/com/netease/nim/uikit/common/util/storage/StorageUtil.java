// Stand-in for the IM UI kit's storage paths: the folder holding the IM SDK's log.
package com.netease.nim.uikit.common.util.storage;

import com.netease.nimlib.cloud.Client;

public class StorageUtil {
    public static String getLogPath() {
        return Client.logDir().getPath();
    }
}
