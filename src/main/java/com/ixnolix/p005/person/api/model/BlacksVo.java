/*
 * Holds one blacklist entry parsed from JSON, plus a selection flag that parseJson leaves alone.
 */
package com.ixnolix.p005.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.result.IBaseJson;

public class BlacksVo implements IBaseJson {
    private String uid;
    private String nick_name;
    private String head_url;
    private int age;
    private String created;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean isChecked = false;

    public int getAge() {
        return age;
    }

    public String getCreated() {
        return created;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUid() {
        return uid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void parseJson(JSONObject json) {
        // Each key is read only when present, so a missing key keeps null, or 0 for age; to_uid
        // fills uid and nickname fills nick_name.
        if (json.containsKey("to_uid")){
            this.uid = json.getString("to_uid");
        }
        if (json.containsKey("nickname")){
            this.nick_name = json.getString("nickname");
        }
        if (json.containsKey("head_url")){
            this.head_url = json.getString("head_url");
        }
        if (json.containsKey("age")){
            this.age = json.getIntValue("age");
        }
        if (json.containsKey("created")){
            this.created = json.getString("created");
        }
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
