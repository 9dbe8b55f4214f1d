/*
 * Callbacks that a hosting context implements to receive chosen filter names and blur levels.
 */
package com.faceunity.preview.listener;

/**
 * 美颜选项变化回调：滤镜和磨皮列表点选后通知所在页面
 */
public interface OnBeautyChangedListener {
    void onFilterChanged(String filterName);

    void onBlurLevelChanged(int level);
}
