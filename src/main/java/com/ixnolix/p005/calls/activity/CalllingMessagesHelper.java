/*
 * Shows received-gift messages one at a time on a single TextView. newGift queues each gift, and
 * doAnimator takes one gift at a time from the queue. For each gift it sets the message text and
 * runs three animators: a fly-in, an upward fade, and a short final step. The end or cancel
 * listener of that last step calls doAnimator again, so the queue drains as a chain. The
 * isAnimation flag is the state that newGift and the chain share.
 */
package com.ixnolix.p005.calls.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;
import com.ixnolix.p005.calls.utils.GiftAnimUtils;
import com.ixnolix.p005.home.api.model.Gift;

import java.util.LinkedList;

public class CalllingMessagesHelper {

    private TextView mMessageTv = null;
    private LinkedList<Gift> giftQueue;
    private String romote_name = null;
    private float default_x, default_y;
    /**
     * True from the moment a gift is taken from the queue until its last animator ends or is
     * cancelled; newGift checks it so that it never starts a second chain while one is running.
     */
    private boolean isAnimation = false;

    public CalllingMessagesHelper(String romote_name, TextView mMessageTv) {
        giftQueue = new LinkedList<>();
        this.romote_name = romote_name;
        this.mMessageTv = mMessageTv;
        this.mMessageTv.setVisibility(View.INVISIBLE);
    }

    private void doAnimator() {
        // An empty queue makes poll return null, which ends the chain and leaves isAnimation
        // false.
        final Gift gift = giftQueue.poll();
        if (gift == null)
            return;
        isAnimation = true;
        mMessageTv.clearAnimation();
        // A gift with a non-empty price uses the format that also shows the price; otherwise the
        // format without it is used.
        if (!StringUtil.isEmpty(gift.getPrice()))
            mMessageTv.setText(StringUtil.format(mMessageTv.getContext(), R.string.text_calls_54, romote_name, gift
                    .getName(), gift.getNum(), gift.getUnit(), gift.getPrice()));
        else
            mMessageTv.setText(StringUtil.format(mMessageTv.getContext(), R.string.text_calls_48, romote_name, gift
                    .getName(), gift.getNum(), gift.getUnit()));
        // The measured width and height are read at this moment; if the view has not been laid out
        // yet they are 0, and the offsets shrink to nothing.
        ObjectAnimator fly = GiftAnimUtils.createFlyFromLtoR(mMessageTv, -mMessageTv.getMeasuredWidth(), 0f, 600, 500, new
                DecelerateInterpolator());
        ObjectAnimator least = GiftAnimUtils.createUpFadeAnimator(mMessageTv, -mMessageTv.getMeasuredHeight(), 0f, 10,
                0);
        // The next gift starts only after the last step, so this message's fade-out can't hide it.
        // Both cancel and end move on to the next gift, so a cancelled animation does not leave
        // the queue stuck.
        least.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimation = false;
                doAnimator();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;
                doAnimator();
            }
        });
        ObjectAnimator fade = GiftAnimUtils.createUpFadeAnimator(mMessageTv, 0f, -mMessageTv.getMeasuredHeight(), 400, 2000);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding the view and putting translationY back to 0 means the next message does
                // not start from the position where the fade left it.
                mMessageTv.setVisibility(View.GONE);
                mMessageTv.setTranslationY(0f);
            }
        });
        GiftAnimUtils.startAnimation(fly, fade, least);
    }

    /**
     * Each call queues the gift, duplicates included, and starts the chain only when the view is
     * idle; otherwise the running chain picks it up.
     */
    public void newGift(Gift gift) {
        giftQueue.add(gift);

        if (!isAnimation) {
            doAnimator();
        }
    }

    /**
     * Drops only the gifts still waiting; a message already on screen finishes, and its end
     * listener then finds the queue empty and stops.
     */
    public void release() {
        if (giftQueue.size() > 0)
            giftQueue.clear();
    }
}
