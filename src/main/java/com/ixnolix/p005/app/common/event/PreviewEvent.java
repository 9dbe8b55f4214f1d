/*
 * Immutable record of one preview-page action: the request code it answers, the item position and
 * the action code, all set in the constructor and only read.
 */
package com.ixnolix.p005.app.common.event;

/**
 * 预览页操作事件：action 999 删除，998 设为封面
 */
public class PreviewEvent {
    private int request_code;
    private int position;
    private int action;

    public PreviewEvent(int request_code, int position, int action) {
        this.request_code = request_code;
        this.position = position;
        this.action = action;
    }

    public int getRequest_code() {
        return request_code;
    }

    public int getPosition() {
        return position;
    }

    public int getAction() {
        return action;
    }
}
