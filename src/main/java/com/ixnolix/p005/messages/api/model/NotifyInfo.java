/*
 * Plain data holder for one notification row in the system and refund message lists.
 * MsgNotifyPresenter builds lists of it from a server reply through BaseResultInfo.getList. Every
 * field has a matching getter and setter, and no accessor checks or converts its value.
 */
package com.ixnolix.p005.messages.api.model;

import com.ixnolix.p005.home.api.model.TaUserInfo;

public class NotifyInfo{

        private int id;
        private String uid;//发送通知的uid
        private String to_uid;//接收通知的uid
        private int type;//消息种类
        private int status;//消息状态
        private String reason;//消息理由
        private String reason_type;//消息理由类型
        /**
         * Both timestamps are kept as the strings received; nothing here parses or orders them.
         */
        private String created;//创建时间
        private String updated;//更新时间
        private int entends;
        private String content;//内容

        private TaUserInfo user;//发送用户信息

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public int getEntends() {
        return entends;
    }

    public void setEntends(int entends) {
        this.entends = entends;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The accessor names keep the underscore of the field they wrap, as do getTo_uid and setTo_uid
     * below.
     */
    public String getReason_type() {
        return reason_type;
    }

    public void setReason_type(String reason_type) {
        this.reason_type = reason_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * The sender's details come in the reply as a nested TaUserInfo object and may be null if the
     * reply has none.
     */
    public TaUserInfo getUser() {
        return user;
    }

    public void setUser(TaUserInfo user) {
        this.user = user;
    }
}
