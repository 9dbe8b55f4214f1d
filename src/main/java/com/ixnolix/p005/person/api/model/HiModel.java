/*
 * Holds one user row for display, filled from JSON by parseJson and adjustable through its
 * setters.
 */
package com.ixnolix.p005.person.api.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Filled by parseJson from a follow-list row. gender starts at 1 and every other field is null until set. age
 * and ageHigh are strings, so no numeric range is enforced here.
 */
public class HiModel {
    private String name;
    private String headUrl;
    private String inCome;
    private String place;
    private String age;
    /**
     * ageHigh, toUid and hiText are never read by parseJson and change only through their setters.
     */
    private String ageHigh;
    private int gender = 1;
    private String uid;
    private String toUid;
    private String hiText;
    private String hiTime;

    /**
     * The JSON keys map to differently named fields: nickname to name, head_url to headUrl, city
     * to place, about_me to inCome and created to hiTime.
     */
    public void parseJson(JSONObject json) {
        // These seven keys are read without a presence check, so a key missing from the row
        // overwrites its field with null.
        uid = json.getString("uid");
        name = json.getString("nickname");
        headUrl = json.getString("head_url");
        place = json.getString("city");
        age = json.getString("age");
        inCome = json.getString("about_me");
        hiTime = json.getString("created");
        // gender is the only key checked first, so a row without it keeps the current value, 1 for
        // a new object.
        if (json.containsKey("gender")) {
            gender = json.getIntValue("gender");
        }
    }

    public String getAge() {
        return age;
    }

    public String getAgeHigh() {
        return ageHigh;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHiText() {
        return hiText;
    }

    public String getHiTime() {
        return hiTime;
    }

    public String getInCome() {
        return inCome;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public String getToUid() {
        return toUid;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeHigh(String ageHigh) {
        this.ageHigh = ageHigh;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHiText(String hiText) {
        this.hiText = hiText;
    }

    public void setHiTime(String hiTime) {
        this.hiTime = hiTime;
    }

    public void setInCome(String inCome) {
        this.inCome = inCome;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setToUid(String toUid) {this.toUid = toUid; }

    public void setUid(String uid) { this.uid = uid;}
}
