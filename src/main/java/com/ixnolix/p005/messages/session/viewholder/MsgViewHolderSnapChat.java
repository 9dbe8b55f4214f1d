/*
 * Shows a view-once image message as a prompt. Clicking loads and reveals the image, and clicking
 * again hides it, using the image view's visibility as the only state.
 */
package com.ixnolix.p005.messages.session.viewholder;

import android.view.View;

import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.messages.session.extension.SnapChatAttachment;

/**
 * 阅后即焚消息：图片先隐藏，点击查看，再点击收起
 */
public class MsgViewHolderSnapChat extends MsgViewHolderDefCustom {

    @Override
    protected void bindContentView() {
        // Hidden on every bind, so a recycled row never shows the image before a click.
        imageView.setVisibility(View.GONE);
        textView.setText("[阅后即焚] 点击查看");
    }

    @Override
    protected void onItemClick() {
        // Visibility is the toggle state: a visible image is hidden and nothing is loaded.
        if (imageView.getVisibility() == View.VISIBLE) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // The image is loaded only on reveal, and it is loaded again each time it is revealed.
        ImageLoader.displayImage(context, ((SnapChatAttachment) message.getAttachment()).getUrl(), imageView);
    }
}
