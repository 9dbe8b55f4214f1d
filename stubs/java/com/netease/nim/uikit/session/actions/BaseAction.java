// Stand-in for the IM UI kit's input-panel action ("+" panel entry: icon, title, click). Actions
// travel inside a SessionCustomization, hence Serializable; the panel attaches its Container.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    private transient Container container;
    private transient int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Called by the input panel: the session this action works in and its place in the panel.
     */
    public void setContainer(Container container, int index) {
        this.container = container;
        this.index = index;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /**
     * Sends through the chat screen (which may gate it, e.g. paid chat).
     */
    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message, null);
    }

    /**
     * A request code (0-255) tagged with this action, so the result comes back to it.
     */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /**
     * Starts for result from the chat fragment when there is one, so onActivityResult reaches
     * this action through the input panel.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        if (container.proxy instanceof Fragment) {
            ((Fragment) container.proxy).startActivityForResult(intent, makeRequestCode(requestCode));
        } else {
            container.activity.startActivityForResult(intent, makeRequestCode(requestCode));
        }
    }

    /**
     * requestCode is the one given to startActivityForResult / makeRequestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void onClick();
}
