// Stands in for the SDK's native media libraries (gnustl_shared, qupai-media-thirdparty,
// qupai-media-jni) on the recorder and export paths, used when they are not loaded. There is no
// encoder or compositor here: a recorded clip is written as a JPEG still of its first video frame
// (its size and stream counts are kept, not the pictures or sound); an export writes the
// composition it was given (scene and sound JSON) as its output file, and thumbnail exports draw the
// first clip's still at the scene size. MV, filters, overlays, watermark and skin beautifying are
// not rendered.
package com.duanqu.qupai.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MediaStandIn {

    private static final String TAG = "MediaStandIn";

    private MediaStandIn() {
    }

    /**
     * One clip being recorded: its streams (video, audio) each end with an EOS; when all have,
     * the file is written and completion reported.
     */
    public static final class Recording {

        private final Runnable _Completion;
        private String _File;
        private int _Streams;
        private int _Ended;
        private boolean _Done;
        private int _Width, _Height;
        private final Rect _Crop = new Rect();
        private byte[] _FirstFrame;

        public Recording(Runnable completion) {
            _Completion = completion;
        }

        public synchronized void setOutput(String file, String format) {
            _File = file;
        }

        public synchronized void addStream() {
            _Streams++;
        }

        public synchronized void configureVideo(int width, int height, int cropLeft, int cropTop,
                                                int cropWidth, int cropHeight) {
            _Width = width;
            _Height = height;
            _Crop.set(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
        }

        /**
         * Keeps a copy of the first frame; the buffer itself is never kept (returns false).
         */
        public synchronized boolean writeVideo(byte[] nv21, long timestampUs) {
            if (_FirstFrame == null && _Width > 0) _FirstFrame = nv21.clone();
            return false;
        }

        public synchronized void endStream() {
            if (++_Ended < _Streams || _Done) return;
            _Done = true;
            write();
            _Completion.run();
            notifyAll();
        }

        private void write() {
            OutputStream out = null;
            try {
                out = new FileOutputStream(_File);
                if (_FirstFrame != null) {
                    new YuvImage(_FirstFrame, ImageFormat.NV21, _Width, _Height, null)
                            .compressToJpeg(_Crop, 90, out);
                }
            } catch (Exception e) {
                Log.e(TAG, "clip write failed: " + _File, e);
            } finally {
                close(out);
            }
        }

        /**
         * Waits until every stream has ended.
         */
        public synchronized void join() {
            while (!_Done && _Streams > 0) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * One render task. Work runs on the looper of the thread that made it, so progress and
     * completion arrive there.
     */
    public static final class Render {

        public interface Listener {
            void onProgress(float value);

            void onCompletion();
        }

        private final Listener _Listener;
        private final Handler _Handler = new Handler(Looper.myLooper());
        private String _Scene;
        private String _Sound;
        private String _Output;
        private boolean _Stopped;

        public Render(Listener listener) {
            _Listener = listener;
        }

        public void setContent(String scene, String sound) {
            _Scene = scene;
            _Sound = sound;
        }

        public void setOutputURL(String url) {
            _Output = url;
        }

        /**
         * Scene duration in seconds, 0 without a scene.
         */
        public float getDuration() {
            try {
                JSONObject s = new JSONObject(_Scene);
                long scale = s.optLong("timeScale", 1);
                return s.optLong("duration") / (float) (scale > 0 ? scale : 1);
            } catch (Exception e) {
                return 0;
            }
        }

        public void start() {
            _Stopped = false;
            _Handler.post(new Runnable() {
                @Override
                public void run() {
                    if (_Stopped) return;
                    try {
                        render();
                    } catch (Exception e) {
                        Log.e(TAG, "render failed: " + _Output, e);
                    }
                    if (_Stopped) return;
                    _Listener.onProgress(getDuration());
                    _Listener.onCompletion();
                }
            });
        }

        public void stop() {
            _Stopped = true;
        }

        private void render() throws JSONException, IOException {
            JSONObject scene = new JSONObject(_Scene);
            if (_Output.contains("%")) {
                int step = scene.optInt("timeStep"), count = 1;
                if (step > 0) count = (int) Math.max(1, (scene.optLong("duration") + step - 1) / step);
                Bitmap still = firstClipStill(scene, scene.optInt("width", 1), scene.optInt("height", 1));
                for (int i = 1; i <= count; i++) {
                    OutputStream out = new FileOutputStream(String.format(_Output, i));
                    try {
                        still.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        close(out);
                    }
                }
            } else {
                JSONObject composition = new JSONObject();
                composition.put("scene", scene);
                if (_Sound != null) composition.put("sound", new JSONObject(_Sound));
                OutputStream out = new FileOutputStream(_Output);
                try {
                    out.write(composition.toString().getBytes("UTF-8"));
                } finally {
                    close(out);
                }
            }
        }

        private static Bitmap firstClipStill(JSONObject scene, int width, int height) {
            String src = findSrc(scene);
            Bitmap bmp = src == null ? null : BitmapFactory.decodeFile(src);
            if (bmp == null) {
                bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.eraseColor(Color.DKGRAY);
                return bmp;
            }
            return Bitmap.createScaledBitmap(bmp, width, height, true);
        }

        private static String findSrc(Object node) {
            if (node instanceof JSONObject) {
                JSONObject o = (JSONObject) node;
                String src = o.optString("src", null);
                if (src != null) return src;
                JSONArray names = o.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    String found = findSrc(o.opt(names.optString(i)));
                    if (found != null) return found;
                }
            } else if (node instanceof JSONArray) {
                JSONArray a = (JSONArray) node;
                for (int i = 0; i < a.length(); i++) {
                    String found = findSrc(a.opt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }

    private static void close(OutputStream out) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
