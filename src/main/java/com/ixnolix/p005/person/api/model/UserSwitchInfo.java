/*
 * Holds two notification switches, turning integer JSON flags into booleans; UserInfo.parseJson
 * fills it from its own top-level JSON.
 */
package com.ixnolix.p005.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.result.IBaseJson;

public class UserSwitchInfo implements IBaseJson {
    private boolean is_notice;
    private boolean is_phone_notice;

    public boolean is_notice() {
        return is_notice;
    }

    public boolean is_phone_notice() {
        return is_phone_notice;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json.containsKey("is_notice")){
            // Any nonzero value counts as on, so 1 and 2 both give true and only 0 gives false; a
            // missing key leaves the field as it was, false for a new object.
            this.is_notice = json.getIntValue("is_notice")==0?false:true;
        }
        if (json.containsKey("is_phone_notice")){
            this.is_phone_notice = json.getIntValue("is_phone_notice")==0?false:true;
        }
    }


    public void setIs_notice(boolean is_notice) {
        this.is_notice = is_notice;
    }

    public void setIs_phone_notice(boolean is_phone_notice) {
        this.is_phone_notice = is_phone_notice;
    }
}
