/*
 * A chat attachment for a sticker, identified by a catalog and a sticker name. Both strings are
 * written to JSON by packData and read back by parseData under the same two keys, so the key
 * constants must stay in step on both sides.
 */
package com.ixnolix.p005.messages.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图附件，类型3：贴图分类与贴图名
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(3);
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for a missing key, so either field may be null after parsing.
        catalog = data.getString(KEY_CATALOG);
        chartlet = data.getString(KEY_CHARTLET);
    }
}
