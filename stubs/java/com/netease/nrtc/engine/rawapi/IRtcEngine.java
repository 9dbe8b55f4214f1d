// Stand-in for the video engine's interface; only its permission check is used: the runtime
// permissions a call needs that are not granted.
package com.netease.nrtc.engine.rawapi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public interface IRtcEngine {
    static List<String> checkPermission(Context context) {
        List<String> denied = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }
}
