/*
 * Reports whether a component class is declared for the calling app's package by asking
 * PackageManager for its manifest entry. isDeclaredInManifest builds a ComponentState through
 * queryComponentInfo and hands it to ComponentState.check for the final answer.
 */
package com.netease.nimlib.manifest;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;

public final class ManifestChecker {

    public static boolean isDeclaredInManifest(Context context, Class cls) {
        return ComponentState.check(queryComponentInfo(context, cls));
    }

    /**
     * Picks the PackageManager lookup by the class's supertype, testing Service first, then
     * BroadcastReceiver, then Activity; any other class gets a null info passed to apply. A null
     * class returns the fresh state without any lookup, and a missing component is recorded
     * through markNotFound instead of letting NameNotFoundException escape.
     */
    private static ComponentState queryComponentInfo(Context context, Class cls) {
        ComponentState state = new ComponentState((byte) 0);
        if (cls == null) {
            return state;
        }
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context.getPackageName(), cls.getName());
        ComponentInfo serviceInfo;
        try {
            if (Service.class.isAssignableFrom(cls)) {
                serviceInfo = packageManager.getServiceInfo(componentName, 1152);
            } else {
                serviceInfo = BroadcastReceiver.class.isAssignableFrom(cls) ? packageManager.getReceiverInfo(componentName, 1152) : Activity.class.isAssignableFrom(cls) ? packageManager.getActivityInfo(componentName, 1152) : null;
            }
            ComponentState.apply(state, serviceInfo);
            return state;
        } catch (PackageManager.NameNotFoundException e) {
            ComponentState.markNotFound(state);
            return state;
        }
    }
}
