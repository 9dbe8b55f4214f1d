/*
 * Shows the blur-level labels from the beauty_blur_labels resource as a single-choice list and
 * reports the tapped row's index to the hosting page as the new blur level.
 */
package com.faceunity.preview.adapter;

import android.content.Context;

import com.faceunity.R;
import com.faceunity.preview.listener.OnBeautyChangedListener;

/**
 * 美颜磨皮程度列表：0（关）到 6，level 为当前程度
 */
public class BeautyBlurLevelAdapter extends BeautyChoiceAdapter {

    public BeautyBlurLevelAdapter(Context context, float level) {
        // The float level is truncated to a row index, so 2.7 selects row 2; a value outside the
        // labels' range leaves no row highlighted.
        super(context, context.getResources().getStringArray(R.array.beauty_blur_labels), (int) level);
    }

    @Override
    protected void onChosen(OnBeautyChangedListener listener, int position) {
        listener.onBlurLevelChanged(position);
    }
}
