/*
 * Parses a user profile from JSON into one object with nested parts for notification switches,
 * call info and withdrawal account, and reports through isFillsOk whether the profile is complete.
 * parseJson fills most fields and reads each key only when present, so missing keys leave defaults
 * or earlier values in place. A few setters update status, balance and media after parsing, and
 * setCorn adds to earnings instead of replacing them.
 */
package com.ixnolix.p005.person.api.model;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.main.app.common.api.result.IBaseJson;
import com.ixnolix.p005.home.api.model.Gift;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements IBaseJson {
    private String uid;
    private String token;
    /**
     * Filled from the top-level "status" key, not from the video object's status.
     */
    private int userStatus;
    /**
     * Read from head_url_status; setHeadStatus can change it later.
     */
    private int headStatus;
    private String head_url;
    private String head_tone;
    private String nickname;
    private List<Gift> gift;
    /**
     * Stays 0 until a gender key arrives; isFillsOk treats any value other than 1 or 2 as
     * incomplete.
     */
    private int gender = 0;
    private String birthday;
    private String about_me;
    private String city;
    private int total_time;
    private int seven_day_time;
    /**
     * The three nested objects stay null until parseJson runs; it then creates fresh instances on
     * every call, so after parsing they are non-null even when their keys are absent.
     */
    private UserSwitchInfo switchInfo = null;
    private UserCallInfo callInfo = null;
    /**
     * Keeps -2 unless the response has a video object with a status key; videoStatusCompat is a
     * separate value read from is_video_authentication.
     */
    private int videoStatus = -2;
    private int videoStatusCompat;
    private String videoUrl;
    private UserPayAccountInfo payAccountInfo = null;
    private String qRcode;

    /**
     * Filled from the corn key; setBalance overwrites it.
     */
    private int balance = 0;
    /**
     * Filled from money.get_corn and raised by setCorn.
     */
    private int girlGetCorn = 0;
    private int girlPostCorn = 0;
    /**
     * parseJson replaces a missing or empty value with "0%"; setPass can still store anything.
     */
    private String pass;
    //视频通话开关
    private int isVideo = 1;
    //视频通话价格
    private int videoPrice;
    //年龄
    private int age;
    //图片
    private ArrayList<PhotoInfo> photoInfos;
    //出售的微信号及价格
    private String weixin;
    /**
     * Read from weixin_price only inside the weixin check, so it stays unset when weixin is absent
     * even if weixin_price is present.
     */
    private String weixinPrice;

    public String getAbout_me() {
        return about_me;
    }

    public int getAge() {
        return age;
    }

    public int getBalance() {
        return balance;
    }

    public String getBirthday() {
        return birthday;
    }

    public UserCallInfo getCallInfo() {
        return callInfo;
    }

    public String getCity() {
        return city;
    }

    public int getGender() {
        return gender;
    }

    public List<Gift> getGift() {
        return gift;
    }

    public int getGirlGetCorn() {
        return girlGetCorn;
    }

    public int getGirlPostCorn() {
        return girlPostCorn;
    }

    public int getHeadStatus() {return headStatus; }

    public String getHead_tone() {
        return head_tone;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getIsVideo() {return isVideo; }

    public String getNickname() {
        return nickname;
    }

    public String getPass() {
        return pass;
    }

    public UserPayAccountInfo getPayAccountInfo() {
        return payAccountInfo;
    }

    public ArrayList<PhotoInfo> getPhotoInfos() {
        return photoInfos;
    }

    public int getSeven_day_time() {
        return seven_day_time;
    }

    public UserSwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    public String getToken() {
        return token;
    }

    public int getTotal_time() {
        return total_time;
    }

    /**
     * 云信账号即用户 uid
     */
    public String getAccount() {
        return uid;
    }

    public String getUid() {
        return uid;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getVideoPrice() {
        return videoPrice;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public int getVideoStatusCompat() {
        return videoStatusCompat;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getqRcode() {
        return qRcode;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWeixinPrice() {
        return weixinPrice;
    }

    //信息添加是否完毕
    public boolean isFillsOk() {
        // Requires head_url, birthday and city, a gender of 1 or 2, and about_me only when gender
        // is 2. For example, gender 1 with head_url, birthday and city set returns true without
        // about_me, the same values with gender 2 return false until about_me is filled, and
        // gender 0 always returns false.
        if (StringUtil.isEmpty(head_url)
                || (gender!=1&&gender!=2) || StringUtil.isEmpty(birthday) || StringUtil.isEmpty(city)
                || (gender==1?false:StringUtil.isEmpty(about_me))){
            return false;
        }else {
            return true;
        }

    }

    @Override
    public void parseJson(JSONObject json) {
        // The nested objects read from the same top-level JSON, not from sub-objects, and replace
        // whatever the previous parse created.
        switchInfo = new UserSwitchInfo();
        switchInfo.parseJson(json);
        callInfo = new UserCallInfo();
        callInfo.parseJson(json);
        // Created even without user_withdrawal, leaving an account object whose fields are all
        // null.
        payAccountInfo = new UserPayAccountInfo();
        if(json.containsKey("user_withdrawal")){
            JSONObject accJson = json.getJSONObject("user_withdrawal");
            payAccountInfo.parseJson(accJson);
        }

        // From here on each key is copied only when present, so parsing a partial response into an
        // existing instance keeps the old values for missing keys.
        if (json.containsKey("uid")){
            this.uid = json.getString("uid");
        }
        if (json.containsKey("token")){
            this.token = json.getString("token");
        }
        if (json.containsKey("status")){
            this.userStatus = json.getIntValue("status");
        }
        if (json.containsKey("head_url")){
            this.head_url = json.getString("head_url");
        }
        if (json.containsKey("tone")){
            this.head_tone = json.getString("tone");
        }
        if (json.containsKey("nickname")){
            this.nickname = json.getString("nickname");
        }
        if (json.containsKey("pic")){
            // Each array item becomes a PhotoInfo with its id and url; the new list replaces
            // photoInfos wholesale, and an empty array yields an empty list.
            JSONArray array = json.getJSONArray("pic");
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoId(obj.getInteger("id"));
                photoInfo.setPhotoPath(obj.getString("url"));
                photoInfos.add(photoInfo);
            }
            this.photoInfos = photoInfos;
        }
        if (json.containsKey("gift")){
            // Builds Gift objects from the image, name and num strings and replaces the whole gift
            // list.
            JSONArray array = json.getJSONArray("gift");
            List<Gift> gifts = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Gift gift = new Gift();
                gift.setImage(obj.getString("image"));
                gift.setName(obj.getString("name"));
                gift.setNum(obj.getString("num"));
                gifts.add(gift);
            }
            this.gift = gifts;
        }
        if (json.containsKey("total_time")){
            this.total_time = json.getIntValue("total_time");
        }
        if (json.containsKey("seven_day_time")){
            this.seven_day_time = json.getIntValue("seven_day_time");
        }
        if(json.containsKey("is_video_authentication"))
        {
            this.videoStatusCompat = json.getIntValue("is_video_authentication");
        }
        if (json.containsKey("head_url_status")){
            this.headStatus = json.getIntValue("head_url_status");
        }
        if (json.containsKey("gender")){
            this.gender = json.getIntValue("gender");
        }
        if (json.containsKey("birthday")){
            this.birthday = json.getString("birthday");
            // Strips the all-zero date text, so "0000-00-00" becomes an empty string while a real
            // date such as "1990-05-01" passes unchanged.
            this.birthday = this.birthday.replace("0000-00-00","");
        }
        if (json.containsKey("video")){
            // Both status and url come from the nested video object; a key missing inside it keeps
            // the current value.
            JSONObject object = json.getJSONObject("video");
            if (object.containsKey("status")){
                this.videoStatus = object.getIntValue("status");
            }
            if (object.containsKey("url")){
                this.videoUrl = object.getString("url");
            }
        }
        if (json.containsKey("pass")){
            this.pass = json.getString("pass");
        }
        if (json.containsKey("qr_code")){
            this.qRcode = json.getString("qr_code");
        }
        // Runs after the pass key is read, so a missing or empty pass ends up as "0%".
        if (StringUtil.isEmpty(pass)){
            this.pass = "0%";
        }
        //如果有返回视频开关
        if (json.containsKey("is_video")){
            // Overrides the default of 1 only when is_video is present.
            this.isVideo = json.getInteger("is_video");
        }
        //如果有返回视频价格
        if (json.containsKey("video_corn_price")){
            this.videoPrice = json.getInteger("video_corn_price");
        }
        //如果有返回市区信息
        if (json.containsKey("city")){
            this.city = json.getString("city");
        }
        //如果有返回关于我
        if (json.containsKey("about_me")){
            this.about_me = json.getString("about_me");
        }
        //如果返回余额
        if (json.containsKey("corn")){
            this.balance = json.getIntValue("corn");
        }
        //如果有返回金额
        if (json.containsKey("money")){
            // Earnings come from the nested money object: get_corn goes to girlGetCorn and
            // post_corn to girlPostCorn.
            JSONObject object = json.getJSONObject("money");
            if (object.containsKey("get_corn")){
                this.girlGetCorn = object.getInteger("get_corn");
            }
            if (object.containsKey("post_corn")){
                this.girlPostCorn = object.getInteger("post_corn");
            }
        }
         //如果有返回年龄
        if (json.containsKey("age")){
            this.age = json.getIntValue("age");
        }
        if (json.containsKey("weixin")){
            // weixin_price is read whenever weixin is present, so it becomes null if the response
            // lacks that key.
            this.weixin = json.getString("weixin");
            this.weixinPrice = json.getString("weixin_price");
        }
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * 收到礼物：收益加上礼物带来的分成
     */
    public void setCorn(int to_val) {
        this.girlGetCorn += to_val;
    }

    public void setGift(List<Gift> gift) {
        this.gift = gift;
    }

    public void setHeadStatus(int headStatus) {
        this.headStatus = headStatus;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPayAccountInfo(UserPayAccountInfo payAccountInfo) {this.payAccountInfo = payAccountInfo; }

    public void setPhotoInfos(ArrayList<PhotoInfo> photoInfos) {
        this.photoInfos = photoInfos;
    }

    public void setSeven_day_time(int seven_day_time) {
        this.seven_day_time = seven_day_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public void setUserStatus(int userStatus) {this.userStatus = userStatus; }

    public void setVideoPrice(int videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setVideoStatus(int videoStatus) {this.videoStatus = videoStatus; }

    public void setVideoStatusCompat(int videoStatusCompat) { this.videoStatusCompat = videoStatusCompat; }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setqRcode(String qRcode) {
        this.qRcode = qRcode;
    }
}
