package com.ixnolix.p005.messages.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.messages.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 阅后即焚消息：图片先隐藏，点击查看，再点击收起
 */
public class MsgViewHolderSnapChat extends MsgViewHolderBase {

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
        imageView.setVisibility(View.GONE);
        textView.setText("[阅后即焚] 点击查看");
    }

    @Override
    protected void onItemClick() {
        if (imageView.getVisibility() == View.VISIBLE) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(context, ((SnapChatAttachment) message.getAttachment()).getUrl(), imageView);
    }
}
