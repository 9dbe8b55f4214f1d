/*
 * Shows a gift message as the gift image followed by a line of text. The line says whether the
 * gift was received or sent.
 */
package com.ixnolix.p005.messages.session.viewholder;

import android.view.View;

import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.messages.session.extension.GiftAttachment;

/**
 * 礼物消息：礼物图片与名称
 */
public class MsgViewHolderGift extends MsgViewHolderDefCustom {

    @Override
    protected void bindContentView() {
        GiftAttachment gift = (GiftAttachment) message.getAttachment();
        // Visibility is set on every bind, so the image shows even if the row last held a hidden
        // image.
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(context, gift.getGift_url(), imageView);
        // A received message starts with "收到" and a sent one with "送出". The count is fixed at "1",
        // followed by the gift's unit and name.
        textView.setText((isReceivedMessage() ? "收到" : "送出") + "1" + gift.getGift_unit() + gift.getGift_name());
    }
}
