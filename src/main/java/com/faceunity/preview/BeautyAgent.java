/*
 * Holds one process-wide instance that carries the current beauty settings and an optional save
 * callback between screens. The nested holder class creates that instance on the first getIntance
 * call, and paramsInfo stays null until setParamsInfo runs.
 */
package com.faceunity.preview;

public class BeautyAgent {

    public interface OnBeautyParamsChangeListener {
        void onSave();
    }

    private BeautyParamsInfo paramsInfo = null;
    private OnBeautyParamsChangeListener changeListener = null;

    private Object readResolve() {
        return getIntance();
    }

    public static BeautyAgent getIntance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static BeautyAgent INSTANCE = new BeautyAgent();
    }

    private BeautyAgent() {
        changeListener = null;
    }

    public OnBeautyParamsChangeListener getChangeListener() {
        return changeListener;
    }

    public BeautyParamsInfo getParamsInfo() {
        return this.paramsInfo;
    }

    public void setChangeListener(OnBeautyParamsChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * A null argument installs a fresh object with default values, so passing null resets the
     * settings.
     */
    public void setParamsInfo(BeautyParamsInfo paramsInfo) {
        if (null == paramsInfo) {
            this.paramsInfo = new BeautyParamsInfo();
        } else {
            this.paramsInfo = paramsInfo;
        }
    }
}
