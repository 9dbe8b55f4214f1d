/*
 * Torch toggle button for the recorder. It hides itself when the device lacks a flash, or when the
 * front camera is active or the session's flash view is off. Clicks set the button's activated
 * look, then toggle the light through the holder. The observer callback disables it during
 * recording.
 */
package com.duanqu.qupai.recorder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.duanqu.qupai.utils.Observable;
import com.duanqu.qupai.utils.Observer;

public class FlashLightBinding extends ACameraViewBinding
        implements View.OnClickListener, Observer{

    private final View _View;

    private RecorderBinding _Binding;

    public FlashLightBinding(RecorderBinding holder, View view) {
        super(holder);
        // The holder is kept in its own RecorderBinding field so getSession() can be reached
        // later.
        _Binding=holder;
        _View = view;
        _View.setOnClickListener(this);
        Context ctx = view.getContext();
        // Without the flash feature the button stays hidden regardless of camera or session state.
        if(!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
            _View.setVisibility(View.GONE);
        }else {
            _View.setVisibility(!_Holder.isFrontCamera() && holder.getSession().isFlashLightViewOn()
                    ? View.VISIBLE : View.GONE);
        }
    }

    private void update(boolean lightOn) {
        _View.setActivated(lightOn);
    }

    @Override
    public void onClick(View v) {
        // The activated look is taken from the light state read before turnLight flips it.
        update(_Holder.isLightOn());
        _Holder.turnLight();
    }

    @Override
    public void update(Observable observable, Object data) {
        RecorderSession mediator = (RecorderSession) data;
        // The observed payload must be a RecorderSession, or the cast throws ClassCastException.
        _View.setEnabled(!mediator.isRecording());
    }
    /**
     * Does nothing unless the session has the flash view enabled. When it is enabled and the view
     * is hidden, the call also turns off the light if it is on.
     */
    public void setFlashLightViewOn(boolean on){
        if(_Binding.getSession().isFlashLightViewOn()){
            // The flash feature is checked again, so showing the view never happens on a device
            // without a flash.
            _View.setVisibility(on && _View.getContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ? View.VISIBLE : View.GONE);
            if(!on && _Holder.isLightOn()){
                this.update(_Holder.isLightOn());
                _Holder.turnLight();
            }
        }
    }
}
