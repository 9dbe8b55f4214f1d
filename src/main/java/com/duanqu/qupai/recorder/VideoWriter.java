/*
 * Wraps a native video writer object. The constructor links the native side to a RecorderTask,
 * configure passes the encoder settings, write hands over frames with their timestamps, writeEOS
 * ends the stream and dispose frees the native state.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.buffer.ShareableByteBuffer;
import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.Releasable;

public class VideoWriter extends ANativeObject {

    public static final String TAG = "VideoWriter";

    /**
     * The native side receives the renderer task, so it can keep a reference to it.
     */
    public VideoWriter(RecorderTask renderer) {
        _initialize(renderer);
    }

    public void dispose() {
        _dispose();
    }

    /**
     * _write reports whether the native side kept the buffer, which is passed as its own
     * Releasable owner; if it did not, the buffer is released here so it is not leaked.
     */
    public void write(ShareableByteBuffer data, long timestamp) {

        final boolean isOwned = _write(data.getByteArray(), timestamp, data);

        if(!isOwned) {

            data.release();
        }
    }

    /**
     * Ends the stream on the native side after the last frame.
     */
    public void writeEOS() {

        _writeEOS();
    }

    public void configure(
        int texture_width, int texture_height,
        int bit_rate, int frame_rate, int frame_interval, int motion_rate,
        int quantizer_range,
        int max_keyframe_count)
    {
        // Every parameter is passed to the native encoder unchanged; nothing is validated on the
        // Java side.
        _configure(
            texture_width,
            texture_height,
            bit_rate,
            frame_rate,
            frame_interval,
            motion_rate,
            quantizer_range,
            max_keyframe_count
        );
    }


    private native void _initialize(RecorderTask renderer);
    private native void _dispose();
    private native boolean _write(byte[] data, long timestamp, Releasable owner);
    private native void _writeEOS();
    private native void _configure(int texture_width, int texture_height,
                                   int bit_rate, int frame_rate, int frame_interval, int motion_rate,
                                   int quantizer_range,
                                   int max_keyframe_count);
}
