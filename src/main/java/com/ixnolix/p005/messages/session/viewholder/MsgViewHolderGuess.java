/*
 * Shows a rock-paper-scissors message as text naming the throw.
 */
package com.ixnolix.p005.messages.session.viewholder;

import com.ixnolix.p005.messages.session.extension.GuessAttachment;

/**
 * 猜拳消息
 */
public class MsgViewHolderGuess extends MsgViewHolderDefCustom {

    private static final String[] VALUES = {"石头", "剪刀", "布"};

    @Override
    protected void bindContentView() {
        int value = ((GuessAttachment) message.getAttachment()).getValue();
        // The value is 1-based. For example, 2 maps to VALUES[1], "剪刀", and any value outside 1 to
        // 3, such as 0, leaves only the prefix.
        textView.setText("[猜拳] " + (value >= 1 && value <= 3 ? VALUES[value - 1] : ""));
    }
}
