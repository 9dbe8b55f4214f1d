/*
 * File attachment that reuses the SDK FileAttachment fields path, md5, url and size, reads them
 * from JSON in load, and writes them back through CustomAttachParser.packData under type code 2.
 */
package com.ixnolix.p005.messages.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚附件
 */
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_MD5 = "md5";

    private static final String KEY_URL = "url";
    private static final String KEY_PATH = "path";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
        super();
    }

    public SnapChatAttachment(JSONObject json) {
        load(json);
    }

    private void load(JSONObject json) {
        path = json.getString(KEY_PATH);
        md5 = json.getString(KEY_MD5);
        url = json.getString(KEY_URL);
        // The containsKey check makes an absent size read as 0; fastjson's getLong returns a null
        // Long for a missing key.
        size = json.containsKey(KEY_SIZE) ? json.getLong(KEY_SIZE) : 0;
    }

    @Override
    public String toJson(boolean send) {   // 发送不回传本地目录filepath
        JSONObject jsonObj = new JSONObject();
        try {
            // When send is true the local path is left out, so only url, md5 and size go out; an
            // empty path or md5 is never written.
            if (!send && !TextUtils.isEmpty(path)) {
                jsonObj.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                jsonObj.put(KEY_MD5, md5);
            }
            jsonObj.put(KEY_URL, url);
            jsonObj.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(2, jsonObj);
    }

}
