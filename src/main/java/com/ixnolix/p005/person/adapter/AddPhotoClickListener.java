/*
 * Click handler for the photo adapter's add cell. It opens the photo chooser allowing only as many
 * picks as there are free slots, and hands the picks to ChoosePhotoCallback.
 */
package com.ixnolix.p005.person.adapter;

import android.view.View;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.app.common.framework.dialog.ChoosePhotoDialog;
import com.ixnolix.p005.home.adapter.BaseViewHolder;

/**
 * 点击“添加”：从相册多选，最多补满剩余张数
 */
class AddPhotoClickListener implements View.OnClickListener {

    private final PersonPhotosAdapter adapter;

    /**
     * The holder is accepted but not kept.
     */
    AddPhotoClickListener(PersonPhotosAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The limit is the adapter's maximum minus its current count. For example, a maximum of 9
        // with 4 photos allows 5 more.
        new ChoosePhotoDialog(v.getContext(), false, false, new ChoosePhotoCallback(adapter))
                .show(adapter.getMaxPhotos() - StringUtil.getCount(adapter.getDatas()));
    }
}
