/*
 * Shows a centred message dialog with no title bar, one button and no background blur. The message
 * and optional button text come from the constructor and are applied in onViewCreated. An optional
 * CancelLisenter is told when the user closes the dialog. This happens either when the dialog is
 * cancelled or when the button is pressed, which also dismisses it.
 */
package com.ixnolix.p005.home.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;

public class MsgTipDialog extends BaseDialogFragment {

    private static final String TAG = MsgTipDialog.class.getSimpleName();

    private String msg;
    private TextView tv_msg;
    private CardView cv_container;
    private Button btn_cancel;
    private CancelLisenter mCancelLisenter;
    private String btnMsg;

    /**
     * Every constructor turns blur off before onCreate runs, so the base class never builds a blur
     * engine for this dialog.
     */
    public MsgTipDialog(String msg) {
        this.msg = msg;
        isNeedBgBlur = false;
    }

    public MsgTipDialog(String msg, CancelLisenter cancelLisenter) {
        this.msg = msg;
        mCancelLisenter = cancelLisenter;
        isNeedBgBlur = false;
    }

    /**
     * btnMsg replaces the layout's button text only when it is not empty; otherwise the layout's
     * own text stays.
     */
    public MsgTipDialog(String msg,String btnMsg,CancelLisenter cancelLisenter) {
        this.msg = msg;
        mCancelLisenter = cancelLisenter;
        isNeedBgBlur = false;
        this.btnMsg = btnMsg;
    }

    public void setCancelLisenter(CancelLisenter cancelLisenter) {
        mCancelLisenter = cancelLisenter;
    }

    /**
     * Runs when the dialog is cancelled, for example by the back key; the listener is told before
     * the base handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCancelLisenter != null) {
            mCancelLisenter.cancel();
        }
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout shows, centred.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        return inflater.inflate(R.layout.dialog_home_msg_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        cv_container = (CardView) view.findViewById(R.id.cv_container);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        tv_msg.setText(msg);
        // A null or empty btnMsg keeps the button text from the layout.
        if (!StringUtil.isEmpty(btnMsg)) {
            btn_cancel.setText(btnMsg);
        }
        cv_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consumes clicks on the card so they do not reach the background
            }
        });
        // The button tells the listener, then dismisses. dismiss() does not go through onCancel,
        // so the listener runs once for this close.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelLisenter != null) {
                    mCancelLisenter.cancel();
                }
                dismiss();
            }
        });
    }


    /**
     * Receives one callback when the dialog is closed, whether by cancel or by the button.
     */
    public interface CancelLisenter {
        void cancel();
    }
}
