/*
 * Java wrapper over a native audio renderer: the constructor runs native initialization, and each
 * setter passes its argument straight to a matching private native method. setActive collapses the
 * three state constants into two states.
 */
package com.duanqu.qupai.orch.android;

import com.duanqu.qupai.jni.ANativeObject;

import javax.annotation.Nonnull;

public final class AudioRenderer extends ANativeObject {

    public static final int STATE_UNREALIZED = 1;
    public static final int STATE_REALIZED = 2;
    public static final int STATE_EXECUTING = 3;

    public AudioRenderer() {

        _initialize();
    }

    public void dispose() {

        _dispose();
    }

    /**
     * True sends STATE_EXECUTING (3) and false sends STATE_UNREALIZED (1) to the native state
     * setter.
     */
    public void setActive(boolean val) {

        _setState(val ? STATE_EXECUTING : STATE_UNREALIZED);
    }

    public void setContent(@Nonnull String text) {

        _setContent(text);
    }

    public void setSource(@Nonnull String source) {

        _setSource(source);
    }

    public void setTime(float value) {

        _setTime(value);
    }

    public void setWeight(float value) {

        _setWeight(value);
    }

    private native void _initialize();

    private native void _dispose();

    private native void _setState(int state);

    private native void _setContent(String text);

    private native void _setSource(String source);

    private native void _setTime(float value);

    private native void _setWeight(float value);
}
