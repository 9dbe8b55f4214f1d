/*
 * Plays one call prompt sound at a time through a shared single-stream SoundPool, plus a repeating
 * vibration for the ringtone. play(type) picks a raw resource and a loop flag, tears down the
 * previous sound and starts loading the new one. Playback itself starts in the load-complete
 * listener. The lazily created singleton holds this sound state between calls, and the methods
 * that touch it lock on the instance.
 */
package com.ixnolix.p005.calls;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.ixnolix.p005.app.agent.NimAgent;

/**
 * 播放提示音
 */

public class CallingSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING, NO_RESPONSE, PEER_BUSY, PEER_REJECT, RING
    }

    private SoundPool soundPool;
    private boolean loop;
    private AudioManager audioManager;
    private int streamId;
    private int soundId;

    Vibrator vib = null;


    private static CallingSoundPlayer instance = null;

    private CallingSoundPlayer() {
    }

    public static CallingSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (CallingSoundPlayer.class) {
                if (instance == null) {
                    instance = new CallingSoundPlayer();
                }
            }
        }
        return instance;
    }

    private void initSoundPool() {
        stop();
        if (soundPool == null) {
            // One stream at most, on the ring volume; the pool and the AudioManager are created
            // once and then reused.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    synchronized (CallingSoundPlayer.this) {
                        // The listener takes the same lock as play(type), which is still held
                        // while load() returns and soundId is assigned, so it reads the id just
                        // loaded. A loop value of -1 repeats forever; 0 plays once.
                        if (soundId != 0 && status == 0
                                && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            streamId = soundPool.play(soundId,
                                    1, 1, 1, (loop ? -1 : 0), 1);
                        }
                    }
                }
            });
            audioManager = (AudioManager) NimAgent.getIntance().getContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }
    }

    private void play(int resId) {
        initSoundPool();
        // 来电铃声同时震动
        if (resId == 2131230726) {
            playVibator();
        }
        // In silent or vibrate ringer mode nothing is loaded, so the listener plays nothing.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            soundId = soundPool.load(NimAgent.getIntance().getContext(), resId, 1);
        }
    }

    private void cancelVibator() {
        if(vib != null) {
            vib.cancel();
            vib = null;
        }
    }


    private void playVibator() {
        if(vib == null) {
            vib = (Vibrator) NimAgent.getIntance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Pattern: wait 100 ms, vibrate 10 ms, pause 100 ms, vibrate 1000 ms; repeat index 0 loops
        // it from the start until cancelVibator.
        vib.vibrate(new long[]{100, 10, 100, 1000}, 0);
    }

    public void play(RingerTypeEnum type) {
        synchronized (this) {
            // raw 资源 id
            int resId = 0;
            switch (type) {
                case CONNECTING:
                    resId = 2131230723;
                    loop = false;
                    break;
                case NO_RESPONSE:
                    resId = 2131230724;
                    loop = false;
                    break;
                case PEER_BUSY:
                    resId = 2131230725;
                    loop = false;
                    break;
                case PEER_REJECT:
                    resId = 2131230722;
                    loop = true;
                    break;
                case RING:
                    resId = 2131230726;
                    loop = true;
                    break;
            }

            if (resId != 0) {
                play(resId);
            }
        }
    }

    public synchronized void stop() {
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }

            if (soundId != 0) {
                soundPool.unload(soundId);
                soundId = 0;
            }
        }

        cancelVibator();
    }

}
