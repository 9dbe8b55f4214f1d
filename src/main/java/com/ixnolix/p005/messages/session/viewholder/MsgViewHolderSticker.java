package com.ixnolix.p005.messages.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.ixnolix.p005.messages.session.extension.StickerAttachment;

/**
 * 贴图消息
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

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
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        textView.setText("[贴图] " + attachment.getChartlet());
    }
}
