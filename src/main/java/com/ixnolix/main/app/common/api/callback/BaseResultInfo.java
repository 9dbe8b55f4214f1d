package com.ixnolix.main.app.common.api.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回结果：{"err":200,"msg":"...","items":{...}|[...],"objs":...}
 * err 200 is success; a reply that is not JSON reads as err 0 with its text as msg.
 */
public class BaseResultInfo {

    public static final int SUCCESS = 200;

    private int err;
    private String msg;
    private Object items;
    private Object objs;

    public BaseResultInfo(String json) {
        try {
            JSONObject obj = JSON.parseObject(json);
            err = obj.getIntValue("err");
            msg = obj.getString("msg");
            items = obj.get("items");
            objs = obj.get("objs");
        } catch (Exception e) {
            err = 0;
            msg = json;
        }
    }

    public boolean isSuccess() {
        return err == SUCCESS;
    }

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A JSONObject or a JSONArray, as the server sent it.
     */
    public Object getItems() {
        return items;
    }

    /**
     * objs as text: a string as it is, an object or array as its JSON.
     */
    public String getObjs() {
        if (objs == null) return null;
        return objs instanceof String ? (String) objs : JSON.toJSONString(objs);
    }

    /**
     * items read as a list of beans; an items value that is not an array gives an empty list.
     */
    public <T> List<T> getList(Class<T> clazz) {
        if (items instanceof JSONArray) {
            return ((JSONArray) items).toJavaList(clazz);
        }
        return new ArrayList<T>();
    }
}
