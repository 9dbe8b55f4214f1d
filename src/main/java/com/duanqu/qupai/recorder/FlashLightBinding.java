package com.duanqu.qupai.recorder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import com.duanqu.qupai.utils.Observable;
import com.duanqu.qupai.utils.Observer;

/**
 * Binds the flash toggle view to the camera light and to the session's flash-view setting.
 */
public class FlashLightBinding extends ACameraViewBinding
        implements View.OnClickListener, Observer{

    private final View _View;

    private RecorderBinding _Binding;

    public FlashLightBinding(RecorderBinding holder, View view) {
        super(holder);
        _Binding=holder;
        _View = view;
        _View.setOnClickListener(this);
        Context ctx = view.getContext();
        if(!ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
            _View.setVisibility(View.GONE);
        }else {
            _View.setVisibility(View.VISIBLE);
        }
        _View.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        _View.setVisibility(_Holder.isFrontCamera()?View.GONE:View.VISIBLE);
        _View.setVisibility(holder.getSession().isFlashLightViewOn() ? View.VISIBLE : View.GONE);
    }

    private void update(boolean lightOn) {
        _View.setActivated(lightOn);
    }

    @Override
    public void onClick(View v) {
        update(_Holder.isLightOn());
        _Holder.turnLight();
    }

    @Override
    public void update(Observable observable, Object data) {
        RecorderSession mediator = (RecorderSession) data;
        // The flash cannot be toggled while recording.
        _View.setEnabled(!mediator.isRecording());
    }
    /**
     * Does nothing unless the session has the flash view enabled. When it is enabled, the call
     * also toggles the light.
     */
    public void setFlashLightViewOn(boolean on){
        if(_Binding.getSession().isFlashLightViewOn()){
            _View.setVisibility(on ? View.VISIBLE : View.GONE);
            this.update(_Holder.isLightOn());
            _Holder.turnLight();
        }
    }
}
