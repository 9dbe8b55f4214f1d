/*
 * Creates an AudioRecord and returns it only if it reached STATE_INITIALIZED. Otherwise it returns
 * null, releasing an instance that was built but not initialized.
 */
package com.duanqu.qupai.media;

import android.media.AudioRecord;
import android.util.Log;

public class AudioUtil {
    private static final String TAG = "AudioUtil";

    public static AudioRecord getRecorder(int source, final int sampleRate, final int channelConfig,
                                          final int audioFormat, final int bufferSize) {
        AudioRecord result = null;
        try {
            result = new AudioRecord(source,sampleRate, channelConfig, audioFormat, bufferSize);
        } catch (Throwable e) {
            Log.e(TAG, "AudioRecord creation failure", e);
            return result;
        }

        // Construction can succeed yet leave the recorder unusable, so its state is checked before
        // it is returned.
        if (result.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "AudioRecord initialization failure: " + result.getState());
            result.release();
            return null;
        }
        return result;
    }
}
