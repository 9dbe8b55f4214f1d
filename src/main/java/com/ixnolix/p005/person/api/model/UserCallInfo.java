/*
 * Implements IBaseJson with a parseJson that reads nothing, so every instance stays empty whatever
 * the server sends.
 */
package com.ixnolix.p005.person.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.main.app.common.api.result.IBaseJson;

/**
 * 用户的通话统计。UserInfo 解析时总会新建一份；目前没有页面读取其中的数据。
 */
public class UserCallInfo implements IBaseJson {

    @Override
    public void parseJson(JSONObject json) {
    }
}
