// Stands in for the SDK's native media libraries (gnustl_shared, qupai-media-thirdparty,
// qupai-media-jni): Robolectric shadows that implement the native methods of the classes that
// declare them, joined for every run and test in src/test/resources/robolectric.properties.
// There is no encoder or compositor here: a recorded clip is written as a JPEG still of its first
// video frame (its size and stream counts are kept, not the pictures or sound); an export writes the
// composition it was given (scene and sound JSON) as its output file, and thumbnail exports draw the
// first clip's still at the scene size. MV, filters, overlays, watermark and skin beautifying are
// not rendered. Progress and completion come back through the classes' @CalledByNative methods.
// Native methods not written here (sound samples, encoder and muxer options, disposal) are
// Robolectric's no-ops.
package com.duanqu.qupai.jni;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duanqu.qupai.frontend.android.RenderTask;
import com.duanqu.qupai.recorder.AudioWriter;
import com.duanqu.qupai.recorder.RecorderTask;
import com.duanqu.qupai.recorder.VideoWriter;
import com.duanqu.qupai.stage.android.StageHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MediaStandIn {

    private static final String TAG = "MediaStandIn";

    private MediaStandIn() {
    }

    /**
     * The libraries' start-up. They are handed the app's assets; nothing here reads them.
     */
    @Implements(ApplicationGlue.class)
    public static class Glue {

        @Implementation
        protected static void _initialize(AssetManager assets) {
        }
    }

    /**
     * The native stage: attached on its thread (its constructor waits for that), detached on
     * dispose. The export below needs nothing else of it.
     */
    @Implements(StageHost.class)
    public static class Stage {

        @RealObject
        private StageHost _Host;

        @Implementation
        protected void _initialize() {
            ReflectionHelpers.setField(ANativeObject.class, _Host, "Ptr_", 1L);
        }

        @Implementation
        protected void _dispose() {
            ReflectionHelpers.setField(ANativeObject.class, _Host, "Ptr_", 0L);
        }
    }

    /**
     * One clip being recorded: its streams (video, audio) each end with an EOS; when all have,
     * the file is written and completion reported.
     */
    @Implements(RecorderTask.class)
    public static class Recording {

        @RealObject
        private RecorderTask _Task;
        private String _File;
        private int _Streams;
        private int _Ended;
        private boolean _Done;
        private int _Width, _Height;
        private final Rect _Crop = new Rect();
        private byte[] _FirstFrame;

        @Implementation
        protected synchronized void _setOutPut(String file, String format) {
            _File = file;
        }

        /**
         * Waits until every stream has ended.
         */
        @Implementation
        protected synchronized void _join() {
            while (!_Done && _Streams > 0) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        static Recording addStream(RecorderTask task) {
            Recording recording = Shadow.extract(task);
            synchronized (recording) {
                recording._Streams++;
            }
            return recording;
        }

        synchronized void configureVideo(int width, int height, int cropLeft, int cropTop,
                                         int cropWidth, int cropHeight) {
            _Width = width;
            _Height = height;
            _Crop.set(cropLeft, cropTop, cropLeft + cropWidth, cropTop + cropHeight);
        }

        /**
         * Keeps a copy of the first frame.
         */
        synchronized void writeVideo(byte[] nv21) {
            if (_FirstFrame == null && _Width > 0) _FirstFrame = nv21.clone();
        }

        synchronized void endStream() {
            if (++_Ended < _Streams || _Done) return;
            _Done = true;
            write();
            ReflectionHelpers.callInstanceMethod(_Task, "notifyCompletion");
            notifyAll();
        }

        private void write() {
            OutputStream out = null;
            try {
                out = new FileOutputStream(_File);
                if (_FirstFrame != null) still().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                Log.e(TAG, "clip write failed: " + _File, e);
            } finally {
                close(out);
            }
        }

        /**
         * The first frame's crop, from NV21 (full-size luma, then interleaved V and U at half size).
         */
        private Bitmap still() {
            int w = _Crop.width(), h = _Crop.height();
            int[] argb = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int px = _Crop.left + x, py = _Crop.top + y;
                    int uv = _Width * _Height + py / 2 * _Width + (px & ~1);
                    float l = _FirstFrame[py * _Width + px] & 0xff;
                    float v = (_FirstFrame[uv] & 0xff) - 128, u = (_FirstFrame[uv + 1] & 0xff) - 128;
                    argb[y * w + x] = Color.rgb(clamp(l + 1.402f * v), clamp(l - 0.344f * u - 0.714f * v),
                            clamp(l + 1.772f * u));
                }
            }
            return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
        }

        private static int clamp(float value) {
            return Math.max(0, Math.min(255, Math.round(value)));
        }
    }

    /**
     * The sound of a recording: only its end is kept.
     */
    @Implements(AudioWriter.class)
    public static class AudioStream {

        private Recording _Recording;

        @Implementation
        protected void _initialize(RecorderTask task) {
            _Recording = Recording.addStream(task);
        }

        @Implementation
        protected void _writeEOS() {
            _Recording.endStream();
        }
    }

    /**
     * The pictures of a recording: only the first frame is kept.
     */
    @Implements(VideoWriter.class)
    public static class VideoStream {

        private Recording _Recording;

        @Implementation
        protected void _initialize(RecorderTask task) {
            _Recording = Recording.addStream(task);
        }

        @Implementation
        protected void _writeEOS() {
            _Recording.endStream();
        }

        /**
         * Recorder9 passes the frame size, the crop rect, the pixel format and colour range.
         */
        @Implementation
        protected void _configure(int width, int height, int cropLeft, int cropTop,
                                  int cropWidth, int cropHeight, int format, int colorRange) {
            _Recording.configureVideo(width, height, cropLeft, cropTop, cropWidth, cropHeight);
        }

        /**
         * The buffer itself is never kept (returns false).
         */
        @Implementation
        protected boolean _write(byte[] nv21, long timestampUs, Releasable owner) {
            _Recording.writeVideo(nv21);
            return false;
        }
    }

    /**
     * One render task. Work runs on the looper of the thread that made it, so progress and
     * completion arrive there.
     */
    @Implements(RenderTask.class)
    public static class Render {

        @RealObject
        private RenderTask _Task;
        private Handler _Handler;
        private String _Scene;
        private String _Sound;
        private String _Output;
        private boolean _Stopped;

        @Implementation
        protected void _initialize(StageHost stageHost) {
            _Handler = new Handler(Looper.myLooper());
        }

        @Implementation
        protected void _setContent(String scene, String sound, String baseURL) {
            _Scene = scene;
            _Sound = sound;
        }

        @Implementation
        protected void _setOutputURL(String url) {
            _Output = url;
        }

        /**
         * Scene duration in seconds, 0 without a scene.
         */
        @Implementation
        protected float _getDuration() {
            try {
                JSONObject s = new JSONObject(_Scene);
                long scale = s.optLong("timeScale", 1);
                return s.optLong("duration") / (float) (scale > 0 ? scale : 1);
            } catch (Exception e) {
                return 0;
            }
        }

        @Implementation
        protected void _start() {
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
                    ReflectionHelpers.callInstanceMethod(_Task, "notifyProgress",
                            ClassParameter.from(float.class, _getDuration()));
                    ReflectionHelpers.callInstanceMethod(_Task, "notifyCompletion");
                }
            });
        }

        @Implementation
        protected void _stop() {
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
