/*
 * Generic view holder for custom messages: inflates the shared custom layout and shows the
 * message's text content. The subclasses reuse the same layout and the protected views, and
 * override bindContentView or onItemClick for their own attachment type.
 */
package com.ixnolix.p005.messages.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 未单独注册的自定义消息：显示消息文字
 */
public class MsgViewHolderDefCustom extends MsgViewHolderBase {

    /**
     * Protected so the subclasses can bind images and text into the same two slots.
     */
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
        // Uses the message's plain content, not its attachment, so it works for any custom type
        // without casting.
        textView.setText(message.getContent());
    }
}
