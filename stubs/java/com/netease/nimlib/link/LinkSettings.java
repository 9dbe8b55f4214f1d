/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.link;

/** Link settings decoded from a response; nothing reads them, so this stand-in keeps none. */
public class LinkSettings {

    public void setOpen(boolean open) {
    }

    public void setTag3Value(int value) {
    }

    public void setTag4Value(int value) {
    }

    public void setTag5Value(int value) {
    }

    public void setTag6Value(int value) {
    }
}
