/*
 * Turns an attachment JSON string into the matching attachment object; packData builds the same
 * envelope from a type and a data object, so the two must use the same keys and type numbers.
 */
package com.ixnolix.p005.messages.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器：附件JSON为 {"type":类型,"data":内容}
 * Types: 1 guess, 2 snapchat, 3 sticker, 5 gift. An unknown type gives no attachment.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        // Without a data key, data is null and is passed on as null.
        JSONObject data = object.getJSONObject(KEY_DATA);
        CustomAttachment attachment;
        switch (object.getIntValue(KEY_TYPE)) {
            case 1:
                attachment = new GuessAttachment();
                break;
            case 2:
                // A snapchat attachment builds itself from data in its constructor instead of
                // through fromJson.
                return new SnapChatAttachment(data);
            case 3:
                attachment = new StickerAttachment();
                break;
            case 5:
                attachment = new GiftAttachment();
                break;
            default:
                // Type 4 is not listed, so it ends here along with every other unmatched type.
                return null;
        }
        attachment.fromJson(data);
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data object leaves the key out; for example, packData(1, null) gives {"type":1}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
