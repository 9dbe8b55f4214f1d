// Stand-in for the IM UI kit's message view holder base. The message list creates one holder per
// item view (no-argument constructor), inflates getContentResId() into the bubble, then binds each
// message: subclasses find their views in inflateContentView() and fill them in bindContentView().
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    /**
     * The content view inflated from getContentResId().
     */
    protected View view;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /**
     * Called when the content is clicked.
     */
    protected void onItemClick() {
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    protected final boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * Used by the message list: inflate the content into frame.
     */
    public final void create(ViewGroup frame) {
        context = frame.getContext();
        view = LayoutInflater.from(context).inflate(getContentResId(), frame, false);
        frame.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        inflateContentView();
    }

    /**
     * Used by the message list: show message.
     */
    public final void bind(IMMessage message) {
        this.message = message;
        bindContentView();
    }
}
