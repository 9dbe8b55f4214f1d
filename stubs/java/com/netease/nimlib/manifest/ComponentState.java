/* Stand-in for the IM SDK's manifest check state (not in the repo), written from ManifestChecker. */
package com.netease.nimlib.manifest;

import android.content.pm.ComponentInfo;

/** Whether a component was found in the manifest and is enabled. */
final class ComponentState {

    private static final byte FOUND = 1;
    private static final byte ENABLED = 2;
    private static final byte NOT_FOUND = 4;

    private byte state;

    ComponentState(byte state) {
        this.state = state;
    }

    static boolean check(ComponentState componentState) {
        return (componentState.state & (FOUND | ENABLED)) == (FOUND | ENABLED) && (componentState.state & NOT_FOUND) == 0;
    }

    static void apply(ComponentState componentState, ComponentInfo info) {
        if (info == null) return;
        componentState.state |= FOUND;
        if (info.enabled) componentState.state |= ENABLED;
    }

    static void markNotFound(ComponentState componentState) {
        componentState.state |= NOT_FOUND;
    }
}
