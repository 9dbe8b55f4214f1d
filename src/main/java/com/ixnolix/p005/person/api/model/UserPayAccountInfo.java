/*
 * Holds withdrawal account details; UserInfo.parseJson fills it from the user_withdrawal object
 * when that key exists, and otherwise its fields stay null.
 */
package com.ixnolix.p005.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.result.IBaseJson;

public class UserPayAccountInfo implements IBaseJson {
    private String uid;
    private String account;
    private String name;

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public void parseJson(JSONObject json) {
        // Each key is copied only when present: uid to uid, withdrawal_account to account and
        // withdrawal_name to name.
        if(json.containsKey("uid")){
            this.uid = json.getString("uid");
        }

        if(json.containsKey("withdrawal_account")){
            this.account = json.getString("withdrawal_account");
        }

        if(json.containsKey("withdrawal_name")){
            this.name = json.getString("withdrawal_name");
        }
    }
}
