/*
 * Carries a single boolean set at construction and read back through isEnabled.
 */
package com.ixnolix.p005.app.common.event;

public class WakeLockEvent {
    private boolean isEnabled = false;

    public WakeLockEvent(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
