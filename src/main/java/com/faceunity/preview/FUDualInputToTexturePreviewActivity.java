package com.faceunity.preview;

import android.os.Bundle;

/**
 * 美颜设置页：滤镜、磨皮、美白、红润，保存后写回 BeautyAgent。The live camera preview needs the
 * licensed renderer (FaceU), which refuses without a licence, so the screen edits the settings only
 * and has no camera to switch.
 */
public class FUDualInputToTexturePreviewActivity extends BeautyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base screen reads the shared settings in onCreate; null installs the defaults.
        if (BeautyAgent.getIntance().getParamsInfo() == null) {
            BeautyAgent.getIntance().setParamsInfo(null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCameraChange() {
    }

    @Override
    protected void onFilterSelected(String filterName) {
        params_filter = filterName;
    }

    @Override
    protected void onBlurLevelSelected(int level) {
        params_blurLevel = level;
    }

    @Override
    protected void onColorLevelSelected(int progress, int full) {
        params_colorLevel = (float) progress / full;
    }

    @Override
    protected void onRedLevelSelected(int progress, int full) {
        params_redLevel = (float) progress / full;
    }
}
