/*
 * Gift read from a JSON object by parseJson, which copies each key into the field of the same
 * name. Every field except to_val stays the string that was sent.
 */
package com.ixnolix.p005.home.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.result.IBaseJson;

/**
 * 礼物
 */
public class Gift implements IBaseJson {
    private String id;
    private String name;
    private String image;
    private String price;
    private String num;
    private String unit;
    //收礼人从这份礼物得到的收益（分成）
    private int to_val;

    @Override
    public void parseJson(JSONObject json) {
        id = json.getString("id");
        name = json.getString("name");
        image = json.getString("image");
        price = json.getString("price");
        // num stays as text. The gift adapter shows it after an "x".
        num = json.getString("num");
        unit = json.getString("unit");
        // getIntValue returns 0 when to_val is missing or null, instead of throwing.
        to_val = json.getIntValue("to_val");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getTo_val() {
        return to_val;
    }

    public void setTo_val(int to_val) {
        this.to_val = to_val;
    }
}
