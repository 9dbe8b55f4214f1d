// Stand-in for the app's backend (part of BackendServer): what the server tells the IM cloud stand-in
// (accounts, their tokens and names; texts from the system accounts 10000 notices, 10002 calls, 10003 visitors,
// 10005 refunds).
package stub.backend;

import com.netease.nimlib.cloud.NimCloud;

class Im {
    static void register(String account, String token) {
        NimCloud.register(account, token);
    }

    /** The IM user profile's name, kept in step with the nickname. */
    static void name(String account, String name) {
        NimCloud.setName(account, name);
    }

    static void text(String from, String to, String text) {
        try {
            NimCloud.sendText(from, to, text);
        } catch (RuntimeException e) {
            System.err.println("backend stand-in: IM text to " + to + " not sent: " + e);
        }
    }
}
