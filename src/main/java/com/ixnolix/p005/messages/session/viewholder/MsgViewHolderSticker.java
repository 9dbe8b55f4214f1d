/*
 * Shows a sticker message as text with the sticker name from its attachment.
 */
package com.ixnolix.p005.messages.session.viewholder;

import com.ixnolix.p005.messages.session.extension.StickerAttachment;

/**
 * 贴图消息
 */
public class MsgViewHolderSticker extends MsgViewHolderDefCustom {

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        textView.setText("[贴图] " + attachment.getChartlet());
    }
}
