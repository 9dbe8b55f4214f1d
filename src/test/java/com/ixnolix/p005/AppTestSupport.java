package com.ixnolix.p005;

import android.net.Uri;

import com.ixnolix.p005.app.agent.NimAgent;
import com.netease.nimlib.cloud.NimCloud;

import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/**
 * What the tests and the launcher share: the backend stand-in on the port of the app's
 * api_base_url setting (a new one for each run), and the IM peers.
 */
public class AppTestSupport {

    private static BackendServer server;

    /** Starts a new, empty backend stand-in (stopping the last one) and empties the IM cloud. */
    public static BackendServer startBackend() {
        if (server != null) server.stop();
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        server = BackendServer.start(Uri.parse(base).getPort());
        NimCloud.reset();
        return server;
    }

    /** A launcher step; "peer ACCOUNT ACTION [text]" acts as another IM user towards the signed-in one. */
    public static void step(AppDriver driver, String step) {
        String[] words = step.trim().split("\\s+", 4);
        if (!"peer".equals(words[0])) {
            driver.step(step);
            return;
        }
        String peer = words[1];
        String me = NimAgent.getIntance().getAccountCache().getAccount();
        String text = words.length > 3 ? words[3] : "";
        switch (words[2]) {
            case "text": NimCloud.sendText(peer, me, text); break;
            case "notify": NimCloud.sendNotification(peer, me, text); break;
            case "call": NimCloud.call(peer, me); break;
            case "accept": NimCloud.acceptCall(peer); break;
            case "reject": NimCloud.rejectCall(peer); break;
            case "hangup": NimCloud.hangUp(peer); break;
            default: throw new IllegalArgumentException("unknown peer action: " + step);
        }
        driver.settle();
    }
}
