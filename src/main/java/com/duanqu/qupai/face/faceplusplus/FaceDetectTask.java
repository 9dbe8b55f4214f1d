/*
 * Java handle for a native face detection job over a recorded video file. Setters pass paths and
 * configuration to native code, start and stop drive the job, and the getters query native results
 * by timestamp for the front and back cameras. Native code signals completion or a found face
 * through notifyCompletion and notifyHaveFace. These post messages to _Handler, so the listener
 * runs on the thread whose Looper the constructor captured.
 */
package com.duanqu.qupai.face.faceplusplus;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.face.Face;
import com.duanqu.qupai.face.FaceSet;
import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;

/**
 * 人脸检测任务，采集录像中的人脸信息
 */

public class FaceDetectTask extends ANativeObject {
    public static final String TAG = "FaceDetectTask";

    private static final int WHAT_TASK_COMPLETION = 1;
    private static final int WHAT_TASK_HAVE_FACE = 2;

    public interface OnCompletionListener {
        void OnCompletion(FaceDetectTask task);
        void OnHaveFace(FaceDetectTask task);
    }

    // 开始执行 Task 的时间
    private long _StartNano;
    // 录像的开始时间
    private long _VideoStartTime;
    // 录像的结束时间
    private long _VideoFinishTime;
    // 录像的路径
    private String _VideoFile;

    private Handler _Handler;
    private FaceDetectTask.OnCompletionListener _CompletionListener;

    // 构造函数
    public FaceDetectTask(){
        // 创建 C/C++ 的人脸检测任务实例
        _initialize();
        // CALLBACK is a field initializer, so it is already set when the constructor body gets
        // here. new Handler(Callback) binds to the current thread's Looper, and that thread is
        // where the listener will be called.
        _Handler = new Handler(CALLBACK);
    }

    // 回调处理
    private final Handler.Callback CALLBACK = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TASK_COMPLETION:
                    FaceDetectTask task = (FaceDetectTask) msg.obj;
                    // setCompletionListener must have been called before native code signals,
                    // because the listener is used here directly.
                    _CompletionListener.OnCompletion(task);
                    break;

                case WHAT_TASK_HAVE_FACE:
                    task = (FaceDetectTask) msg.obj;
                    _CompletionListener.OnHaveFace(task);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which the Handler
            // built here does not override.
            return false;
        }
    };

    // 中止任务
    public void abort(){
        _abort();
    }

    // 配置检测任务
    public void configure(int textWidth, boolean rotate){
        _configure(textWidth, rotate);
    }

    // 析构
    public void dispose(){
        _dispose();
    }

    // 根据时间戳获取对应后置摄像头的图像中的最大人脸
    public Face getBackBigFace(long timestampNano){
        return _getBackBigFace(timestampNano);
    }

    // 根据时间戳和人脸序号获取对应后置摄像头的图像中人脸
    public Face getBackFace(long timestampNano, int oderNum){
        return _getBackFace(timestampNano, oderNum);
    }

    // 根据时间戳获取后置摄像头的人脸信息
    public FaceSet getBackFaceSet(long timestampNano){
        return _getBackFaceSet(timestampNano);
    }

    // 返回任务开始执行到现在的时长，单位：秒
    // _StartNano 在 start() 方法中赋值
    public float getDuration(){
        // 10E8f equals 1e9, which converts nanoseconds to seconds: 2,500,000,000 ns elapsed gives
        // 2.5. Until start() runs, _StartNano is 0, so the result is the time since the nanoTime
        // origin.
        return (System.nanoTime()-_StartNano)/10E8f;
    }

    // 根据时间戳获取对应前置摄像头的图像中的最大人脸
    public Face getFrontBigFace(long timestampNano){
        return _getFrontBigFace(timestampNano);
    }

    // 根据时间戳和人脸序号获取对应前置摄像头的图像中脸部
    public Face getFrontFace(long timestampNano, int oderNum){
        return _getFrontFace(timestampNano, oderNum);
    }

    // 根据时间戳获取前置摄像头的人脸信息
    public FaceSet getFrontFaceSet(long timestampNano){
        return _getFrontFaceSet(timestampNano);
    }

    public String getVideoFile(){
        return _VideoFile;
    }

    // 获取录像的结束时间
    public long getVideoFinishTime() {
        return _VideoFinishTime;
    }

    // 获取录像的开始时间
    public long getVideoStartTime() {
        return _VideoStartTime;
    }

    // 根据时间戳判断前置与后置是否都存在人脸信息
    public boolean haveFace(long timestampNano){
        boolean result = true;
        // This short-circuits: the back camera is queried only when the front one has a biggest
        // face. Both must be non-null for the result to be true.
        if ((getFrontBigFace(timestampNano)==null) || (getBackBigFace(timestampNano)==null)){
            result = false;
        }
        return result;
    }

    // 从 C/C++ 代码中获取任务完成的信号
    @CalledByNative
    private void notifyCompletion(){
        Log.d(TAG, "Face Detect Task Completion");
        // Rather than calling the listener on the native caller's thread, this posts the task
        // itself as msg.obj, which handleMessage casts back.
        Message msg = _Handler.obtainMessage(WHAT_TASK_COMPLETION, this);
        msg.sendToTarget();
    }

    // 从 C/C++ 代码中获取是否有人脸的信号
    @CalledByNative
    private void notifyHaveFace(){
        Log.d(TAG, "Video have face");
        Message msg = _Handler.obtainMessage(WHAT_TASK_HAVE_FACE, this);
        msg.sendToTarget();
    }

    // 线程初始化
    public int realize(){
        return _realize();
    }

    // 设置录像开始时间
    public void setVideoStartTime(long startTime){
        _VideoStartTime = startTime;
    }

    // 设置录像结束时间
    public void setVideoFinishTime(long finishTime){
        _VideoFinishTime = finishTime;
    }

    // 设置录像文件的输入、输出路径
    public void setVideoFile(String input, String output){
        // Only the input path is kept in Java, for getVideoFile; the output path goes to native
        // code alone.
        _VideoFile = input;
        _setInput(input);
        _setOutput(output);
    }

    // 开始任务
    public void start(){
        // Recorded before _start so that getDuration measures from just before the native work
        // begins.
        _StartNano = System.nanoTime();
        _start();
    }

    // 结束任务
    public void stop(){
        _stop();
    }

    // 设置回调监听
    public void setCompletionListener(FaceDetectTask.OnCompletionListener completionListener) {
        _CompletionListener = completionListener;
    }

    private native void _abort();
    private native void _configure(int textWidth, boolean rotate);
    private native void _dispose();
    private native Face _getBackBigFace(long timestamp);
    private native Face _getBackFace(long timestamp, int oderNum);
    private native FaceSet _getBackFaceSet(long timestamp);
    private native Face _getFrontBigFace(long timestamp);
    private native Face _getFrontFace(long timestamp, int oderNum);
    private native FaceSet _getFrontFaceSet(long timestamp);
    private native void _initialize();
    private native int _realize();
    private native void _setInput(String videoFile);
    private native void _setOutput(String path);
    private native void _start();
    private native void _stop();
}
