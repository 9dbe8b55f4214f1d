/*
 * Wraps a native packet sink for encoded recorder output. The constructor binds the native side to
 * a RecorderTask. configure passes the frame size and the SPS/PPS bytes, then starts that task.
 * write and writeEOS forward packet data and end-of-segment calls to native code, and dispose
 * releases the native side.
 */
package com.duanqu.qupai.recorder;

import com.duanqu.qupai.jni.ANativeObject;

import java.nio.ByteBuffer;

public class PacketWriter extends ANativeObject{

    public static final String TAG = "PacketWriter";

    private RecorderTask mTask;
	
	private boolean mIsConfigured = false;
	
	public PacketWriter(RecorderTask task) {
		_initialize(task);
		mTask = task;
	}

	private native void _initialize(RecorderTask task);

    private native boolean _write(ByteBuffer data, int offset, int count, long presentationTimeUs, boolean config, boolean eos);
    
    //flush & end current segment
    private native void _writeEOS();
    
    /**
     * 
     * @param width frame width
     * @param height frame height
     * @param sps_pps_buffer sps_pps
     */
    private native void _configure(int width, int height, byte[] sps_pps_buffer);
    
    private native void _dispose();
    
    public void write(ByteBuffer data, int offset, int count, long presentationTimeUs, boolean config, boolean eos) {
    	_write(data, offset, count, presentationTimeUs, config, eos);
    }

    public void writeEOS() {
    	_writeEOS();
    }

    public void configure(int width, int height, byte[] array) {
    	// Guarded by mIsConfigured, so only the first call configures the native side and starts
    	// mTask. Later calls with other sizes or headers are silently ignored.
    	if(!mIsConfigured) {
    		_configure(width, height, array);
    		mIsConfigured = true;
    		mTask.start();
    	}
    }

    public void dispose() {
        _dispose();
    }

}
