// Stand-in for the IM SDK's file attachment (local path, md5, url, size).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send) {
                json.put("path", path);
            }
            json.put("md5", md5);
            json.put("url", url);
            json.put("size", size);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
