/*
 * Captures mono 16-bit PCM audio at 44100 Hz and passes it to an AudioWriter and an amplitude
 * listener. Setup sizes an AudioRecord and a direct buffer, and creation starts recording and
 * posts the first read message. Each read then reposts the next, so reading loops on the handler's
 * looper until a read fails or onDestroy removes the read messages. Samples are forwarded only
 * between onStart and onStop; the last chunk read before start stays in the buffer and is written
 * when recording begins.
 */
package com.duanqu.qupai.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.recorder.AudioWriter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioCapture extends ACaptureDevice {
    private static final String TAG = "AudioCapture";
    /**
     * Static, so one callback serves every instance; the capture object travels in msg.obj, and
     * what 0 is WHAT_READ.
     */
    private static final Handler.Callback _HandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            AudioCapture obj = (AudioCapture)msg.obj;
            switch (msg.what) {
                case 0: obj.doReadData(); break;
            }
            return false;
        }
    };
    private final Handler _Handler;
    private static int WHAT_READ = 0;

    public AudioCapture() {
       this(null,null);
    }

    public AudioCapture(Looper looper, String thread_name) {
        super(looper,thread_name);
        _Handler = new Handler(getLooper(), _HandlerCallback);
    }

    public interface OnAmplitudeChangeListener {
        void onAmplitudeChange(AudioCapture recorder, int amplitude);
    }
    private int _SampleRate = 44100;
    private int _BufferSize;
    private int _SampleSize;
    private boolean _Recording = false;
    private AudioRecord _Recorder;
    private AudioCapture.OnAmplitudeChangeListener _OnAmplitudeChangeListener;
    private AudioWriter _Writer;
    private ByteBuffer _Buffer;

    public AudioWriter getAudioWriter() {
        return _Writer;
    }

    public int getBufferSize() {
        return _BufferSize;
    }

    public int getChannelCount() {
        return 1;
    }

    public int getSampleDepth() {
        return 16;
    }

    public int getSampleRate() {
        return _SampleRate;
    }

    /**
     * If startRecording throws, the recorder is released and nulled and no read is posted, so the
     * read loop never begins.
     */
    protected boolean onCreate() {
        try {
            _Recorder.startRecording();
        } catch (Throwable e) {
            Log.e(TAG,"startRecording failed",e);
            _Recorder.release();
            _Recorder = null;
            return false;
        }
        _Handler.obtainMessage(WHAT_READ,this).sendToTarget();
        return true;
    }

    /**
     * Removing pending read messages ends the loop; otherwise a queued read would call read on the
     * nulled _Recorder.
     */
    protected void onDestroy() {
        try {
            _Recorder.stop();
        } catch (Throwable e) {
            Log.e(TAG,"stop failed",e);
        }
        _Recorder.release();
        _Recorder = null;
        clearSavedSample();
        clearRead();
    }

    protected boolean onSetup() {

        // Example: if the minimum is 4096 bytes, the buffer holds 2048 samples of 2 bytes each. A
        // size of 0 or a negative error code fails setup, as does a null recorder from AudioUtil.
        _BufferSize = AudioRecord.getMinBufferSize(_SampleRate, AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
        if (_BufferSize > 0) {
            Log.i(TAG,"audio buffer size: " + _BufferSize);
            _SampleSize = 2;
            _Recorder = AudioUtil.getRecorder(MediaRecorder.AudioSource.DEFAULT,_SampleRate, AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT, _BufferSize);
            if (_Recorder != null) {
                // Native byte order lets asShortBuffer in writeSample read the 16-bit samples
                // correctly for the amplitude.
                _Buffer = ByteBuffer.allocateDirect(_BufferSize).order(ByteOrder.nativeOrder());
                return true;
            }
        }
        return false;
    }

    protected boolean onStart() {
        _Recording = true;
        writeSavedSample();
        return true;
    }

    protected void onStop() {
        _Recording = false;
    }

    private void clearRead() {
        _Handler.removeMessages(WHAT_READ);
    }

    private void clearSavedSample() {
        _Buffer.limit(0);
    }

    private void doReadData() {
        int read = _Recorder.read(_Buffer, _Buffer.capacity());

        // Returns without reposting, which ends the read loop.
        if (read < 0) {
            Log.e(TAG,"AudioRecord read error: " + read);
            return;
        }
        // The limit marks how many bytes this read produced, e.g. 1024 of a 4096-byte buffer. When
        // not recording, the chunk stays here as the saved sample for onStart.
        _Buffer.limit(read);
        _Buffer.position(0);
        if(_Recording) {
            writeSample(_Buffer);
        }
        _Handler.obtainMessage(WHAT_READ,this).sendToTarget();
    }

    private void writeSample(ByteBuffer sample) {
        if (_OnAmplitudeChangeListener != null) {
                int amplitude = AudioSampleUtil.getAmplitude(sample.asShortBuffer());
                _OnAmplitudeChangeListener.onAmplitudeChange(this, amplitude);

        }

        if (_Writer != null) {
            _Writer.write(sample);
        }
        // A limit of 0 marks the chunk as consumed; writeSavedSample and clearSavedSample rely on
        // this.
        sample.limit(0);
    }

    private void writeSavedSample() {
        if (_Buffer.limit() == 0) {
            return;
        }
        writeSample(_Buffer);
    }

    public void setAudioWriter(AudioWriter writer) {
        _Writer = writer;
    }

    public void setOnAmplitudeChangeListener(OnAmplitudeChangeListener l) {
        _OnAmplitudeChangeListener = l;
    }
}
