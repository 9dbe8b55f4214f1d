/*
 * A chat attachment that carries a rock-paper-scissors throw. A new instance picks a random throw,
 * and packData/parseData move that value to and from the JSON under the key "value".
 */
package com.ixnolix.p005.messages.session.extension;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 猜拳附件，类型1：1石头 2剪刀 3布，发送时随机出拳
 */
public class GuessAttachment extends CustomAttachment {

    private static final String KEY_VALUE = "value";

    private int value;

    public GuessAttachment() {
        super(1);
        // nextInt(3) yields 0 to 2, so the sender's throw is 1 to 3. On the receiving side,
        // parseData overwrites it with the sent value.
        value = new Random().nextInt(3) + 1;
    }

    public int getValue() {
        return value;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_VALUE, value);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getIntValue gives 0 when the key is absent, which the guess view shows as an empty
        // throw.
        value = data.getIntValue(KEY_VALUE);
    }
}
