/*
 * Base for custom message attachments: a subclass passes its type code to the constructor and
 * supplies packData and parseData; toJson hands the type and the packed JSON to
 * CustomAttachParser.packData, and fromJson passes only non-null data to parseData.
 */
package com.ixnolix.p005.messages.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);
}
