/*
 * Base dialog that sizes its window to a share of the screen and does not close on an outside
 * touch. It also gives subclasses a LayoutInflater and helpers to resize the window, place it at
 * the bottom or centre, and show or hide the soft keyboard.
 */
package com.ixnolix.p005.app.common.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;

import com.ixnolix.p005.R;

public class BaseDialog extends Dialog implements OnClickListener {

	/**
	 * Built from the constructor's context; subclasses use it to inflate their content views.
	 */
	public LayoutInflater inflate;

	public BaseDialog(Context context, int themeResID) {
		super(context, themeResID);
		// The window is sized in the constructor, before any subclass sets its content.
		setAreaFixSreen();
		inflate = LayoutInflater.from(context);
		setCanceledOnTouchOutside(false);
	}
	
	public BaseDialog(Context context) {
		super(context,R.style.baby_dialog);
		setAreaFixSreen();
		inflate = LayoutInflater.from(context);
		setCanceledOnTouchOutside(false);
	}

	public void dialogClose() {
		this.dismiss();
	}

	public void dialogShow() {
		this.show();
	}

	@Override
	public void onClick(View v) {
		// Handles no ids; subclasses override this and call super first.
		switch (v.getId()) {
		default:
			break;
		}
	}

	public void setAreaFixSreen() {
		setAreaFixSreen(true);
	}

	/**
	 * With hasTitle, the height is 30% of the screen height, otherwise it wraps the content; the
	 * width is always 80%. For example, on a 1080×1920 screen this gives 864×576.
	 */
	public void setAreaFixSreen(boolean hasTitle) {
		final Window mWindow = getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
		LayoutParams lp = getWindow().getAttributes();
		if (hasTitle) {
			lp.height = (int) (0.3 * dm.heightPixels);
		} else {
			lp.height = LayoutParams.WRAP_CONTENT;
		}
		lp.width = (int) (0.8 * dm.widthPixels);
		lp.alpha = 1.0f; // 透明度
		lp.dimAmount = 0.6f; // 黑暗度
		mWindow.setAttributes(lp);
	}

	/**
	 * 重置对话框大小
	 * 
	 * @param windowWidth
	 * @param windowHeight
	 */
	public void setDialogArea(int windowWidth, int windowHeight) {
		// The width and height replace the current ones, in pixels or as LayoutParams constants
		// such as WRAP_CONTENT.
		final Window mWindow = getWindow();
		LayoutParams lp = mWindow.getAttributes();
		lp.width = windowWidth;
		lp.height = windowHeight;
		mWindow.setAttributes(lp);
	}
	
	/**
	 * 
	 * @param isFullWidth 是否于屏幕同宽
	 * @param width 非全屏情况下，width控制宽度占屏幕宽度比例。小于等于0时为自适应
	 */
	protected void showBottom(boolean isFullWidth, double width){
        WindowManager.LayoutParams params = getWindow().getAttributes();  
        // Full width pins the window to the bottom edge. Otherwise a positive width is a share of
        // the screen (0.9 on a 1080-pixel screen gives 972), zero or less wraps the content, and
        // the window is centred. The height always wraps the content.
        if(isFullWidth) {
            params.x = 0;  
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
        }else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if(width > 0) {
                params.width = (int)(width * dm.widthPixels);
            }else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            params.gravity = Gravity.CENTER;
        }
        params.alpha = 1f;
		params.dimAmount = 0.6f;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);
	}
	
	protected void showKeyboard(boolean isShow){
		InputMethodManager mInputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		if(isShow){
			// With no focused view, the keyboard is toggled with SHOW_FORCED; otherwise it is
			// shown for the focused view. Hiding only happens when a view has focus.
			if(getCurrentFocus()==null){
				//弹出键盘
				mInputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}else{
				mInputManager.showSoftInput(getCurrentFocus(), 0);
			}
		}else{
			if(getCurrentFocus()!=null){
				mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
