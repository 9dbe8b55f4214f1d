/*
 * Full-screen loading dialog built from a layout id. show starts the AnimationDrawable found in
 * iv_progress, and the dialog's own dismiss listener stops it and drops the reference, so the next
 * show looks it up again.
 */
package com.ixnolix.p005.app.common.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.ixnolix.p005.R;

/**
 * 
 * 功能: 显示加载进度的Dialog
 *
 */
public class ProgressDialog extends Dialog implements OnDismissListener {

    private int mLayoutId;
    private AnimationDrawable mAnim = null;
    
    public ProgressDialog(Context context) {
        this(context, R.style.cnlib_dialog_style, R.layout.dialog_loading_progress);
    }
    
    public ProgressDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        // The window fills the screen in both directions, so the layout sets where the spinner
        // sits.
        LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        mLayoutId = layoutId;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutId);
		// The dialog listens to its own dismiss; a later setOnDismissListener call would replace
		// this and the animation would no longer stop.
		setOnDismissListener(this);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
        if(mAnim != null){
            mAnim.stop();
            mAnim = null;
        }
    }
	
	@Override
	public void show() {
		super.show();
		// Looked up after super.show(), because onCreate, which sets the layout, runs during the
		// first show; the cast needs the image's drawable to be an AnimationDrawable.
		if(mAnim == null) {
		    ImageView imageView = (ImageView) getWindow().findViewById(R.id.iv_progress);
            mAnim = (AnimationDrawable)imageView.getDrawable();
		}
        mAnim.start();
	}


}
