package com.ixnolix.p005.messages.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.ixnolix.p005.messages.session.extension.GuessAttachment;

/**
 * 猜拳消息
 */
public class MsgViewHolderGuess extends MsgViewHolderBase {

    private static final String[] VALUES = {"石头", "剪刀", "布"};

    protected ImageView imageView;
    protected TextView textView;

    @Override
    protected int getContentResId() {
        return R.layout.msg_item_custom;
    }

    @Override
    protected void inflateContentView() {
        imageView = findViewById(R.id.msg_item_image);
        textView = findViewById(R.id.msg_item_text);
    }

    @Override
    protected void bindContentView() {
        int value = ((GuessAttachment) message.getAttachment()).getValue();
        textView.setText("[猜拳] " + (value >= 1 && value <= 3 ? VALUES[value - 1] : ""));
    }
}
