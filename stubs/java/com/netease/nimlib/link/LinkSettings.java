/* Stand-in for the IM SDK's link protocol core (not in the repo), written from the response decoders that use it. */
package com.netease.nimlib.link;

public class LinkSettings {

    private boolean open;
    private int tag3Value;
    private int tag4Value;
    private int tag5Value;
    private int tag6Value;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTag3Value(int value) {
        tag3Value = value;
    }

    public void setTag4Value(int value) {
        tag4Value = value;
    }

    public void setTag5Value(int value) {
        tag5Value = value;
    }

    public void setTag6Value(int value) {
        tag6Value = value;
    }
}
