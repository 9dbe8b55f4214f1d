/*
 * Shows a fixed-size tip dialog with a text message and one confirm button. The constructor
 * inflates the layout, fills in the tip text and sizes the window. A tap on the confirm button
 * runs the caller's SureCallBack and then closes the dialog.
 */
package com.ixnolix.p005.person.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.framework.dialog.BaseDialog;
import com.ixnolix.p005.person.utils.DensityUtil;

public class CustonWxTipDialog extends BaseDialog {

    private SureCallBack callBack;
    private TextView accept;
    private TextView tips;
    private Context context;
    private View milipayAgrement;

    public CustonWxTipDialog(Context context, String tip, SureCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        milipayAgrement = inflate.inflate(R.layout.wx_tip_dialog, null);
        setContentView(milipayAgrement);
        init(tip);
        // The 275 by 340 dp area goes through DensityUtil.dip2px before it is applied. This comes
        // after setContentView, so the content is already in place.
        setDialogArea(DensityUtil.dip2px(this.context, 275.0F), DensityUtil.dip2px(this.context, 340.0F));
    }

    private void init(String tip) {
        accept = (TextView) milipayAgrement.findViewById(R.id.sure_btn);
        tips = (TextView) milipayAgrement.findViewById(R.id.tip);
        tips.setText(tip);
        accept.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first, then the callback, then dialogClose. The callback therefore
        // runs while the dialog is still open, and callBack must be non-null.
        if ((v.getId() == R.id.sure_btn)) {
            callBack.confirm();
            dialogClose();
        }
    }

    public interface SureCallBack {
        void confirm();
    }
}
