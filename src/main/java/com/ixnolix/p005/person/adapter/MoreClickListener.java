/*
 * Click handler that opens MorePicActivity, the full photo album.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Intent;
import android.view.View;

import com.ixnolix.p005.person.activity.MorePicActivity;

/**
 * 相册格子上的“更多”：打开完整相册
 */
class MoreClickListener implements View.OnClickListener {

    /**
     * The adapter argument is not stored; the click needs only the view's context.
     */
    MoreClickListener(PersonPhotosAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), MorePicActivity.class));
    }
}
