/*
 * Bottom-sheet dialog with three choices: take a photo, pick from the gallery, or cancel. Each
 * choice dismisses the dialog, and the first two call a GalleryAgent method with a request code
 * and the caller's callback. isSingle and isCrop decide which gallery method runs, and max caps
 * multi-select.
 */
package com.ixnolix.p005.app.common.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.GalleryAgent;

/**
 * 
 * 功能:选择图片dialog 
 *
 */
public class ChoosePhotoDialog extends Dialog implements OnClickListener {
	
	/**
	 * The two request codes tell camera results apart from gallery results.
	 */
	public final int PHOTO_REQEUST_CODE_TAKE = 8947848;
	public final int PHOTO_REQEUST_CODE_CHOOSE = 8947849;
	
	private GalleryFinal.OnHanlderResultCallback callback = null;
	
	private boolean isSingle = false;
	private boolean isCrop = false;
	/**
	 * The default allows any number of pictures; show(int) sets a limit.
	 */
	private int max = Integer.MAX_VALUE;
	
	public ChoosePhotoDialog(Context context, boolean isSingle, boolean isCrop, GalleryFinal.OnHanlderResultCallback callback) {
	    super(context);
		this.callback = callback;
		this.isSingle = isSingle;
		this.isCrop  = isCrop;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
    }
	
	
	@Override
    public void show() {
        super.show();
        // The background, placement, layout and animation are applied after super.show(), and this
        // happens again on each show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        showBottom();
        setContentView(R.layout.dialog_choose_photo);
        getWindow().setWindowAnimations(R.style.PopupWindowAnim); // 添加动画
        // Buttons are wired only when a callback exists; without one, taps do nothing, though back
        // or an outside touch still close the dialog.
        if (callback != null) {
            findViewById(R.id.btn_take_camera).setOnClickListener(this);
            findViewById(R.id.btn_choose_phone).setOnClickListener(this);
            findViewById(R.id.btn_cancel).setOnClickListener(this);
        }
        // Looks up the platform title divider by name and makes it transparent; any exception is
        // ignored.
        try{
            Context ct=getWindow().getContext();
            View divider=findViewById(ct.getResources().getIdentifier("android:id/titleDivider", null, null));
            if (divider!=null)
                divider.setBackgroundColor(Color.TRANSPARENT);
        }catch(Exception e){
        }
    }
	
	/**
	 * Stores the limit before showing; it is read later, when the gallery button is tapped.
	 */
	public void show(int max) {
		this.max = max;
		show();
	}
	
	/**
     * 设置窗口显示
     *
     */
    private void showBottom(){
        WindowManager.LayoutParams params = getWindow().getAttributes();  
        params.x = 0;  
        params.width = WindowManager.LayoutParams.MATCH_PARENT;  
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  
        params.gravity = Gravity.BOTTOM;  
        onWindowAttributesChanged(params);  
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_camera:
			// The dialog is dismissed before the camera or gallery opens.
			dismiss();
			if(isCrop) {
			    GalleryAgent.openCameraToCrop(PHOTO_REQEUST_CODE_TAKE, callback);
			}else {
			    GalleryAgent.openCamera(PHOTO_REQEUST_CODE_TAKE, callback);
			}
			break;
		case R.id.btn_choose_phone:
			dismiss();
			// Cropping only applies to single picks and camera shots; multi-select ignores isCrop
			// and passes max.
			if(isSingle) {
			    if(isCrop) {
			        GalleryAgent.openGallerySingleToCrop(PHOTO_REQEUST_CODE_CHOOSE, callback);
			    }else {
			        GalleryAgent.openGallerySingle(PHOTO_REQEUST_CODE_CHOOSE, callback);
			    }
			}else {
			    GalleryAgent.openGalleryMuti(PHOTO_REQEUST_CODE_CHOOSE, max, callback);
			}
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
}
