/*
 * Java face of a native video import job that trims, crops, scales and rotates a source file into
 * an output file. Each public method forwards straight to a native counterpart, so validation and
 * state live on the native side, which is tied to this object through ANativeObject. The
 * constructor sets up the native state and dispose releases it. The native code calls back into
 * notifyProgress and notifyCompletion, which relay to whichever listeners are set at that moment.
 */
package com.duanqu.qupai.trim;

import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;

// 导入任务
public class ImportTask extends ANativeObject {

    public static final String TAG = "ImportTask";

    //onProgress
    public interface OnProgressListener {
        public void onProgress(ImportTask task, long presentationTimeUs);
    }

    //onCompletion
    public interface OnCompletionListener {
        public void onCompletion(ImportTask task);
    }

    //完成回调
    private OnCompletionListener _CompletionListener;

    private native void _initialize();

    private native void _dispose();

    private native void _setSourceURL(String src_url);

    private native void _setOutputURL(String target_path);

    private native void _setTrim(long start_time, long end_time);

    private native void _setCrop(int left, int top, int right, int bottom); //裁剪

    private native void _setScale(int w, int h);//缩放

    private native void _setTranspose(int angle);

    private native long _getDuration();//获得视频总时间

    private native int _getAngle();//获取视频角度

    private native int _realize();

    private native void _start();

    private native void _stop();

    private native void _cancel();

    /**
     * Native state is created here, so every other call depends on construction having completed.
     */
    public ImportTask() {
        _initialize();
    }

    // 设置资源路径
    public void setSourceURL(String src_url) {
        _setSourceURL(src_url);
    }

    // 设置输出路径
    public void setOutputURL(String target_path) {
        _setOutputURL(target_path);
    }

    // 设置trim时间范围
    public void setTrim(long start_time, long end_time) {
        _setTrim(start_time, end_time);
    }

    // 设置裁剪区域
    public void setCrop(int left, int top, int right, int bottom) {
        _setCrop(left, top, right, bottom);
    }

    // 设置缩放输出
    public void setScale(int w, int h) {
        _setScale(w, h);
    }

    // 设置旋转输出
    public void setTranspose(int angle) {
        _setTranspose(angle);
    }

    // 获取整个视频长度
    public long getDuration() {
        return _getDuration();
    }

    //获取视频角度
    public int getAngle() {
        return _getAngle();
    }

    // 初始化
    public int realize() {
        return _realize();
    }

    // 开始
    public void start() {
        _start();
    }

    // 停止
    public void stop() {
        _stop();
    }

    public void cancel() {
        _cancel();
    }

    public void dispose() {
        _dispose();
    }

    private OnProgressListener _ProgressListener;

    //回调接口，将presentationTimeUs通知监听者
    @CalledByNative
    private void notifyProgress(long presentationTimeUs) {
        // If no listener is set when the native side reports progress, that update is dropped;
        // nothing is queued for a listener set later.
        if (_ProgressListener != null)
            _ProgressListener.onProgress(this, presentationTimeUs);
    }

    /**
     * Replaces any previous listener; passing null stops progress delivery.
     */
    public void setProgressListener(OnProgressListener listener) {
        _ProgressListener = listener;
    }

    /**
     * Reached from native code, so its name and signature must stay in step with the native
     * caller.
     */
    @CalledByNative
    private void notifyCompletion() {
        if (_CompletionListener != null)
            _CompletionListener.onCompletion(this);
    }

    /**
     * Replaces any earlier listener; only the latest one is told of completion.
     */
    public void setCompletionListener(OnCompletionListener listener) {
        _CompletionListener = listener;
    }

}
