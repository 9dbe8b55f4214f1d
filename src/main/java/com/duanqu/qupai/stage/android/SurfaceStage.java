/*
 * Wraps a native stage that draws into its own SurfaceGlue and is bound to a StageHost at
 * construction. Content or JSON source updates refresh a cached duration in nanoseconds.
 * setTimeNano seeks the stage and arms a one-shot callback that native code fires through
 * onLayoutReady. dispose releases the native stage first and the surface after it.
 */
package com.duanqu.qupai.stage.android;

import com.duanqu.qupai.graphics.android.SurfaceGlue;
import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;
import com.duanqu.qupai.media.TimeUnitUtil;

/**
 * @hide
 */
public final class SurfaceStage
extends ANativeObject
{
    private final StageHost _Host;

    private final SurfaceGlue _Surface;

    /**
     * Cached after each content or source change, so getDurationNano does not cross into native
     * code.
     */
    private long _DurationNano;
    /**
     * One-shot: it is cleared just before being invoked, or by cancelLayout.
     */
    private OnLayoutReadyCallback _Callback;

    private native void _initialize(StageHost host, SurfaceGlue surface);

    private native void _dispose();

    private native void _realize();

    private native void _unrealize();

    private native void _setContent(String source, String content);

    private native void _setSource(String json);

    private native void _setTime(float seconds);

    private native float _getDuration();

    /**
     * Clearing the field before the call lets the callback arm a new one with setTimeNano without
     * it being wiped. With no armed callback, the call does nothing.
     */
    @CalledByNative
    private void onLayoutReady() {

        if (_Callback != null) {

            OnLayoutReadyCallback cb = _Callback;
            _Callback = null;

            cb.onLayoutReady(this);
        }
    }

    public interface OnLayoutReadyCallback {
        void onLayoutReady(SurfaceStage self);
    }

    public SurfaceStage(StageHost host) {
        _Surface = new SurfaceGlue();

        _Host = host;

        _initialize(_Host, _Surface);
    }

    public void setContent(String source, String content) {

        _setContent(source, content);

        // The duration is re-read from native code after each change and converted to nanoseconds.
        _DurationNano = TimeUnitUtil.secondsToNanos(_getDuration());
    }

    public void setSource(String json) {

        _setSource(json);

        _DurationNano = TimeUnitUtil.secondsToNanos(_getDuration());
    }

    /**
     * The callback is stored only after _setTime returns, so an onLayoutReady arriving during that
     * call still sees the previous callback.
     */
    public void setTimeNano(long time, OnLayoutReadyCallback callback) {

        _setTime(TimeUnitUtil.nanosToSeconds(time));

        _Callback = callback;
    }

    public long getDurationNano() {
        return _DurationNano;
    }

    public void realize() {
        _realize();
    }

    public void unrealize() {
        _unrealize();
    }

    public void cancelLayout() {
        _Callback = null;
    }

    public SurfaceGlue getSurface() {
        return _Surface;
    }

    /**
     * The native stage is released first, and the surface it draws into after it.
     */
    public void dispose() {

        _dispose();

        _Surface.dispose();
    }
}
