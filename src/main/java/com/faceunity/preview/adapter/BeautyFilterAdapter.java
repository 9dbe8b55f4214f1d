/*
 * Shows the beauty_filter_labels resource as a single-choice list and maps each row to the filter
 * name at the same index of FILTERS, which it passes to the page.
 */
package com.faceunity.preview.adapter;

import android.content.Context;

import com.faceunity.R;
import com.faceunity.preview.listener.OnBeautyChangedListener;

import java.util.Arrays;

/**
 * 美颜滤镜列表，filter 为当前滤镜名
 */
public class BeautyFilterAdapter extends BeautyChoiceAdapter {
    /**
     * Row i of the label array stands for FILTERS[i], so both arrays must keep the same order and
     * length.
     */
    private static final String[] FILTERS = {"nature", "warm", "cool", "fresh", "vintage", "mono"};

    public BeautyFilterAdapter(Context context, String filter) {
        // An unknown or null filter name gives indexOf -1, so no row starts highlighted.
        super(context, context.getResources().getStringArray(R.array.beauty_filter_labels), Arrays.asList(FILTERS).indexOf(filter));
    }

    @Override
    protected void onChosen(OnBeautyChangedListener listener, int position) {
        listener.onFilterChanged(FILTERS[position]);
    }
}
