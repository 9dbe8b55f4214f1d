/*
 * Holds one call record: the other user, whether the call went out, the call time as text, a
 * status and the length in seconds.
 */
package com.ixnolix.p005.messages.api.model;

import com.ixnolix.p005.home.api.model.TaUserInfo;

/**
 * 通话记录
 */
public class VideoCallInfo {

    private TaUserInfo user;//通话对方
    private boolean call_out;//是否由我呼出
    private String created;//通话时间
    private int status;//0、-1未接通
    /**
     * In seconds; for example, 125 means two minutes and five seconds.
     */
    private int duration;//通话时长(秒)

    public TaUserInfo getUser() {
        return user;
    }

    public void setUser(TaUserInfo user) {
        this.user = user;
    }

    public boolean isCallOut() {
        return call_out;
    }

    public void setCall_out(boolean call_out) {
        this.call_out = call_out;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
