/*
 * Click handler for one photo cell. It opens the gallery preview at that photo, using the
 * adapter's preview request code.
 */
package com.ixnolix.p005.person.adapter;

import android.view.View;

import com.ixnolix.p005.app.agent.GalleryAgent;

import java.util.ArrayList;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 点击照片：预览（可删除）。position 为适配器位置，比照片下标大 1
 */
class PhotoClickListener implements View.OnClickListener {

    private final PersonPhotosAdapter adapter;
    /**
     * Adapter position, one greater than the photo's index in the data list.
     */
    private final int position;

    PhotoClickListener(PersonPhotosAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Position 1 gives index 0. The data is passed as a new ArrayList instead of the adapter's
        // own list object.
        GalleryAgent.preview(v.getContext(), adapter.getPreviewRequestCode(), position - 1,
                new ArrayList<PhotoInfo>(adapter.getDatas()), false, true);
    }
}
