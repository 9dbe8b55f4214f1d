/*
 * One received-gift record, parsed from a JSON object into string fields. It holds the sender's
 * profile details and the gift's name, unit, price and image.
 */
package com.ixnolix.p005.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.result.IBaseJson;

/**
 * 收到的一条礼物记录：送礼人与礼物
 */
public class MyGiftModel implements IBaseJson {
    /**
     * Filled from "uid", so this is the sender's user id, not a record id.
     */
    private String id;
    private String headUrl;
    /**
     * Filled from "created", kept as the raw string.
     */
    private String time;
    /**
     * Filled from "city".
     */
    private String place;
    private String nickName;
    private String age;
    private String unit;
    private String giftName;
    /**
     * Filled from "price", kept as the raw string.
     */
    private String giftMoney;
    private String giftImage;

    @Override
    public void parseJson(JSONObject json) {
        // Every field is read with getString, so a missing key leaves that field null. Numeric
        // values such as age or price arrive as text.
        id = json.getString("uid");
        headUrl = json.getString("head_url");
        time = json.getString("created");
        place = json.getString("city");
        nickName = json.getString("nickname");
        age = json.getString("age");
        unit = json.getString("unit");
        giftName = json.getString("gift_name");
        giftMoney = json.getString("price");
        giftImage = json.getString("image");
    }

    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTime() {
        return time;
    }

    public String getPlace() {
        return place;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAge() {
        return age;
    }

    public String getUnit() {
        return unit;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftMoney() {
        return giftMoney;
    }

    public String getGiftImage() {
        return giftImage;
    }
}
