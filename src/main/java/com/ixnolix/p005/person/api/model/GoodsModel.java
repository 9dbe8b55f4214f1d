/*
 * Holds a purchasable package read from JSON, keeping id, corn, money and give_corn as strings and
 * is_default as an int.
 */
package com.ixnolix.p005.person.api.model;

import com.alibaba.fastjson.JSONObject;

public class GoodsModel {
    private String id;
    private String corn;
    private String money;
    private String giveCorn;
    private int isDefault;

    /**
     * Reads every key without a presence check; fastjson returns null from getString and 0 from
     * getIntValue for a missing key, so is_default falls back to 0.
     */
    public void parseJson(JSONObject json) {
        id = json.getString("id");
        corn = json.getString("corn");
        money = json.getString("money");
        giveCorn = json.getString("give_corn");
        isDefault = json.getIntValue("is_default");
    }

    public String getCorn() {
        return corn;
    }

    public String getGiveCorn() {
        return giveCorn;
    }

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getMoney() {
        return money;
    }

    public void setCorn(String corn) {
        this.corn = corn;
    }

    public void setGiveCorn(String giveCorn) {
        this.giveCorn = giveCorn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
