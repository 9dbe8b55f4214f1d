package com.duanqu.qupai.ui.render;

import com.duanqu.qupai.editor.EditorResult;

/**
 * @brief 渲染界面回调
 */
public abstract class RenderBinding {

    /**
     * 渲染完成
     * @param result
     */
    abstract public void onRenderCompletion(EditorResult result);

    /**
     * 渲染进度
     * @param progress [0, 100]
     */
    abstract public void onRenderProgress(int progress);
}
