package com.ixnolix.p005.messages.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.home.api.model.Gift;

/**
 * Gift message attachment, type code 5. The five keys must match in packData and parseData, or a
 * received gift loses fields.
 */
public class GiftAttachment extends CustomAttachment {
    private static final String KEY_NAME = "gift_name";
    private static final String KEY_URL = "gift_url";
    private static final String KEY_PRICE = "gift_price";
    private static final String KEY_UNIT = "gift_unit";
    private static final String KEY_TO_VAL = "gift_to_val";

    private String gift_name;
    private String gift_url;
    private int gift_price;
    private String gift_unit;
    private int gift_to_val;

    public GiftAttachment() {
        super(5);
    }

    /**
     * Parses at once, so data must not be null, unlike fromJson, which skips null.
     */
    public GiftAttachment(JSONObject data){
        this();
        parseData(data);
    }

    public GiftAttachment(Gift g){
        this();
        gift_name = g.getName();
        gift_url = g.getImage();
        gift_price = Integer.valueOf(g.getPrice());
        gift_unit = g.getUnit();
        gift_to_val = g.getTo_val();
    }

    /**
     * The gift as the receiver gets it, with the share of its price that it earns her (to_val).
     */
    public Gift getGift() {
        Gift g = new Gift();
        g.setName(gift_name);
        g.setImage(gift_url);
        g.setPrice(String.valueOf(gift_price));
        g.setUnit(gift_unit);
        g.setTo_val(gift_to_val);
        return g;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_price() {
        return gift_price;
    }

    public String getGift_unit() {
        return gift_unit;
    }

    public String getGift_url() {
        return gift_url;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_NAME, gift_name);
        data.put(KEY_URL, gift_url);
        data.put(KEY_PRICE, gift_price);
        data.put(KEY_UNIT, gift_unit);
        data.put(KEY_TO_VAL, gift_to_val);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        gift_name = data.getString(KEY_NAME);
        gift_url = data.getString(KEY_URL);
        // A missing price or to_val reads as 0; a missing name, url or unit reads as null.
        gift_price = data.getIntValue(KEY_PRICE);
        gift_unit = data.getString(KEY_UNIT);
        gift_to_val = data.getIntValue(KEY_TO_VAL);
    }
}
