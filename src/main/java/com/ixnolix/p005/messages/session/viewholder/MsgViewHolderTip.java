/*
 * Shows a tip message as its plain content in a gray text color.
 */
package com.ixnolix.p005.messages.session.viewholder;

import com.ixnolix.p005.R;

/**
 * 提示消息：居中的灰色文字
 */
public class MsgViewHolderTip extends MsgViewHolderDefCustom {

    @Override
    protected void bindContentView() {
        // The color is applied on every bind, alongside the text.
        textView.setTextColor(context.getResources().getColor(R.color.color_666666));
        textView.setText(message.getContent());
    }
}
