/*
 * A camera-switch button that shows only when the device has more than one camera. After each
 * switch it shows the flash view for the back camera only and marks beauty as related for the
 * front camera. The observer callback disables it during recording.
 */
package com.duanqu.qupai.recorder;

import android.hardware.Camera;
import android.view.View;

import com.duanqu.qupai.utils.Observable;
import com.duanqu.qupai.utils.Observer;

public class FacingSwitcherBinding extends ACameraViewBinding
        implements View.OnClickListener, Observer {

    private final View _View;

    private RecordBeautifySkin _Skin;

    private FlashLightBinding _FlashLight;

    public FacingSwitcherBinding(RecorderBinding holder, View view, RecordBeautifySkin beautifySkin, FlashLightBinding flashLight) {
        super(holder);
        _View = view;
        _View.setOnClickListener(this);
        // The camera count is read once here; changes after construction are not reflected.
        _View.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        this._Skin = beautifySkin;
        this._FlashLight = flashLight;
        if(_Holder.isFrontCamera()){
            //when camera is switched to front ,disable flash light view.
            _FlashLight.setFlashLightViewOn(false);
        }else {
            _FlashLight.setFlashLightViewOn(true);
        }
    }

    @Override
    public void onClick(View v) {
        _Holder.nextCamera();
        if (_Holder.isFrontCamera()) {
            _FlashLight.setFlashLightViewOn(false);
        } else {
            _FlashLight.setFlashLightViewOn(true);
        }

        if(_Holder.isFrontCamera()){
            // Re-applies the current beauty state unchanged; only the related-beauty flag differs
            // between the two branches.
            _Skin.setBeautyOn(_Skin.beautyOn());
            _Skin.setRelatedBeautyOn(true);
        }else {
            _Skin.setBeautyOn(_Skin.beautyOn());
            _Skin.setRelatedBeautyOn(false);
        }
        // update() runs after both flags are set, so the skin sees them together.
        _Skin.update();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observed payload must be a RecorderSession, or the cast throws ClassCastException.
        RecorderSession mediator = (RecorderSession) data;
        _View.setEnabled(!mediator.isRecording());
    }
}
