/*
 * Receives the photo chooser's result and passes the chosen photos to the adapter.
 */
package com.ixnolix.p005.person.adapter;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 选图结果交给适配器上传
 */
class ChoosePhotoCallback implements GalleryFinal.OnHanlderResultCallback {

    private final PersonPhotosAdapter adapter;

    ChoosePhotoCallback(PersonPhotosAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
        // The whole list is passed to the adapter in one call.
        adapter.addlistByUpdate(resultList);
    }

    /**
     * Failures are ignored, and the adapter's list is left as it was.
     */
    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
    }
}
