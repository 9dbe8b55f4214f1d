/*
 * Captures mono 16-bit PCM from AudioRecord at 44100 Hz, encodes it to AAC LC with a MediaCodec
 * encoder and passes encoded frames to an AudioPacketWriter. The constructor starts the encoder
 * and precomputes the two-byte AudioSpecificConfig. onSetup builds the recorder and a direct read
 * buffer, and onCreate starts capture and posts the first WHAT_READ. Each read reposts itself on
 * the device looper. The _Recording flag, set by onStart and cleared by onStop, decides whether a
 * read is encoded, and onDestroy releases the encoder and the recorder.
 */
package com.duanqu.qupai.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.recorder.AudioPacketWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioMediaCodecRecorder extends ACaptureDevice {
    private static final String TAG = "AudioMediaCodecRecorder";

    private MediaCodec mAACEncoder;
    /** AAC encoding works by grouping 1024 samples into frames */
    private final int AACSampleCountDefault = 1024;
    /** AAC AudioSpecificConfig bytes handed to the audio writer */
    private byte[] mAACExtraData = new byte[2];

    public AudioMediaCodecRecorder(){
        this(null,null);
    }
    /**
     * Instance field initializers such as _SampleRate and AAC_PROFILE run before this body, so the
     * format and extra data below already see 44100 Hz, one channel and the LC profile.
     */
    public AudioMediaCodecRecorder(Looper looper, String name) {
        super(looper, name);
        mAudioCaptureHandler = new Handler(getLooper(), _HandlerCallback);
        generateAACExtraData();
        try {
            mAACEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNEL_COUNT);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, _SampleRate);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE,AAC_PROFILE);
        mAACEncoder.configure(format,null,null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mAACEncoder.start();
    }

    /**
     * Static, so it holds no recorder: each WHAT_READ message must carry its recorder in obj, as
     * the posts in doReadData and onCreate do.
     */
    private static final Handler.Callback _HandlerCallback
            = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final AudioMediaCodecRecorder recorder
                    = (AudioMediaCodecRecorder) msg.obj;

            switch (msg.what) {
                case WHAT_READ:
                    recorder.doReadData();
                    break;
            }
            return false;
        }
    };
    private final Handler mAudioCaptureHandler;

    private final int AACExtraDataLength = 2;
    private static final
    int WHAT_READ = 0;

    private final int CHANNEL_COUNT = 1;

    private final int AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

    private AudioRecord _Recorder;

    private int _SampleRate = 44100;

    private ByteBuffer _Buffer;

    private boolean _Recording = false;

    private AudioPacketWriter _Writer;

    public AudioPacketWriter getAudioWriter() {
        return _Writer;
    }
    public void setAudioWriter(AudioPacketWriter writer) {
        this._Writer = writer;
    }
    public int getSampleRate() {
        return _SampleRate;
    }
    public int getChannelCount() {
        return CHANNEL_COUNT;
    }
    public byte[] getAACExtraData(){
        return mAACExtraData;
    }

    private void clearRead() {
        mAudioCaptureHandler.removeMessages(WHAT_READ);
    }
    private void clearSavedSample() {
        _Buffer.limit(0);
    }

    /**
     * Reads up to one buffer of PCM bytes, then exposes exactly those bytes by setting position 0
     * and limit ret.
     */
    private void doReadData() {
        int ret = _Recorder.read(_Buffer, _Buffer.capacity());

        // A negative result is an AudioRecord error code, and returning before the repost ends the
        // read loop.
        if (ret < 0) {
            Log.e(TAG, "AudioRecord read error: " + ret);
            return;
        }
        else {
            _Buffer.limit(ret);
            _Buffer.position(0);
            // When not recording, the bytes stay in _Buffer with their limit set, so onStart can
            // still encode this latest chunk.
            if(_Recording)
                writeSample(_Buffer);

        }
        mAudioCaptureHandler.obtainMessage(WHAT_READ, this).sendToTarget();
    }

    /**
     * Packs 5 bits object type, 4 bits frequency index, 4 bits channel configuration and 3 zero
     * bits. With LC (2), index 4 and mono: 2<<11 | 4<<7 | 1<<3 = 4096+512+8 = 0x1208, giving bytes
     * 0x12, 0x08.
     */
    private void generateAACExtraData(){
        /* Generate ASC codecConfig */
        int audioProfile = AAC_PROFILE;
        // sampling frequency index 4 = 44100 Hz
        int sampleRateIndex = 4;
        // channel configuration 1 = mono
        int channelConfig = 1;

        int codecConfig = audioProfile << 11 | sampleRateIndex << 7 | channelConfig << 3;

        mAACExtraData[1] = (byte) (codecConfig & 0xff);
        codecConfig = codecConfig >> 8;
        mAACExtraData[0] = (byte) (codecConfig & 0xff);
    }

    /**
     * Needs the _Recorder built by onSetup. On failure it releases and nulls the recorder and
     * returns false, so no read loop starts.
     */
    @Override
    protected boolean onCreate() {
        try {
            _Recorder.startRecording();
        } catch (Throwable e) {
            Log.e(TAG, "startRecording failed", e);
            _Recorder.release();
            _Recorder = null;
            return false;
        }

        mAudioCaptureHandler.obtainMessage(WHAT_READ, this).sendToTarget();

        return true;
    }

    /**
     * Stop errors are only logged, so the recorder is still released. Emptying _Buffer keeps
     * writeSavedSample from encoding stale data, and clearRead drops queued reads.
     */
    @Override
    protected void onDestroy() {
        mAACEncoder.stop();
        mAACEncoder.release();
        mAACEncoder = null;
        try {
            _Recorder.stop();
        } catch (Throwable e) {
            Log.e(TAG, "stop failed", e);
        }

        _Recorder.release();

        _Recorder = null;

        clearSavedSample();
        clearRead();
    }

    /**
     * Sizes the buffer to AudioRecord's minimum for this rate and format, and a non-positive
     * result fails setup. The buffer is direct because AudioRecord.read(ByteBuffer, int) needs
     * one.
     */
    @Override
    protected boolean onSetup() {
        final int bufferSize = AudioRecord.getMinBufferSize(
                _SampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        if (bufferSize <= 0) {
            return false;
        }

        _Recorder = AudioUtil.getRecorder(MediaRecorder.AudioSource.DEFAULT,
                _SampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        if(_Recorder == null)
            return false;

        _Buffer = ByteBuffer.allocateDirect(bufferSize);

        return true;
    }

    /**
     * Encodes the last chunk read before recording began, if any is still held.
     */
    @Override
    protected boolean onStart() {
        _Recording = true;

        writeSavedSample();
        return true;
    }

    @Override
    protected void onStop() {
        _Recording = false;
        return;
    }

    /**
     * Spreads the PCM over encoder input buffers, blocking until each is free, and then drains
     * ready output with a zero timeout, so some frames appear on a later call.
     */
    private void writeSample(final ByteBuffer sample) {

        ByteBuffer[] inputBuffers = mAACEncoder.getInputBuffers();

        while (sample.limit() != sample.position()) {

            int inputBufferIndex = mAACEncoder.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                int oldLimit = sample.limit();
                // Narrowing the limit makes put copy at most one input buffer, and restoring it
                // keeps the rest. For example, 3584 bytes go into 2048-byte buffers as 2048 and
                // then 1536.
                sample.limit(Math.min(sample.position() + inputBuffer.capacity(), oldLimit));
                inputBuffer.put(sample);
                sample.limit(oldLimit);
                mAACEncoder.queueInputBuffer(inputBufferIndex,0,inputBuffer.position(),0,0);
            } else {
                Log.e(TAG,"Failed to dequeue input buffers from " +
                        "audio media codec!");
                break;
            }
        }
        // Empties the buffer so writeSavedSample skips it until the next read fills it.
        sample.limit(0);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputBufferIndex = mAACEncoder.dequeueOutputBuffer(bufferInfo, 0);
        ByteBuffer[] outputBuffers = mAACEncoder.getOutputBuffers();
        while (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            // Check whether the output buffer is configure data supplied when started.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                byte[] configData = new byte[bufferInfo.size];
                outputBuffer.get(configData);
                // Codec-config output never reaches the writer. It is only checked against
                // mAACExtraData, which getAACExtraData hands out instead.
                if (!Arrays.equals(configData, mAACExtraData)) {
                    Log.e(TAG, "AAC extra data generated differs with " +
                            "config data outputted by media codec!");
                    Log.e(TAG, "Media codec config data is "
                            + configData[0] + ',' + configData[1]);
                }
            } else {
                /* Output Buffer data is the just frame data.*/
                _Writer.write(outputBuffer,
                        bufferInfo.size,
                        bufferInfo.offset,
                        AACSampleCountDefault);
            }

            mAACEncoder.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = mAACEncoder.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    private void writeSavedSample() {
        if (_Buffer.limit() == 0)
            return;

        writeSample(_Buffer);
    }

}
