/*
 * Serializable model contract: an implementing type fills its own fields from a fastjson
 * JSONObject.
 */
package com.ixnolix.main.app.common.api.result;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public interface IBaseJson extends Serializable {

    void parseJson(JSONObject json);
}
