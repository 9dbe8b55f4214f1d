/*
 * Holds call state: a CallingInComingAgent created on first use and a flag for whether a video
 * chat is in progress.
 */
package com.ixnolix.p005.calls.cache;

import com.ixnolix.p005.calls.CallingInComingAgent;

public class CallingCache {
    private CallingInComingAgent callingAgent;
    private boolean isVideoChatting = false;

    public CallingCache() {
        callingAgent = null;
    }

    /**
     * The first call creates the agent; later calls return that same instance.
     */
    public CallingInComingAgent getInComingAgent() {
        if (callingAgent == null) {
            callingAgent = new CallingInComingAgent();
        }
        return callingAgent;
    }

    public boolean isVideoChatting() {
        return isVideoChatting;
    }

    public void setVideoChatting(boolean videoChatting) {
        isVideoChatting = videoChatting;
    }
}
