// Stand-in for the device's cameras, which the host lacks (a plain stand-in: they film coloured frames).
package com.ixnolix.p005;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The host's cameras (use with @Config(shadows = HostCamera.class)): a back camera (id 0, blue
 * frames) and a front one (id 1, red frames), mounted as on a portrait phone. While previewing, a
 * camera fills the buffers the app lends it, one frame each 33 ms, on the main looper.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

    @RealObject
    private Camera camera;
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();
    private Camera.PreviewCallback callback;
    private int facing;
    private volatile boolean previewing;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!previewing) return;
            byte[] buffer;
            synchronized (buffers) {
                buffer = buffers.poll();
            }
            if (buffer != null && callback != null) {
                int luma = buffer.length * 2 / 3;
                Arrays.fill(buffer, 0, luma, (byte) 90);
                for (int i = luma; i + 1 < buffer.length; i += 2) {
                    buffer[i] = (byte) (facing == 0 ? 110 : 230); // V
                    buffer[i + 1] = (byte) (facing == 0 ? 220 : 100); // U
                }
                callback.onPreviewFrame(buffer, camera);
            }
            main.postDelayed(this, 33);
        }
    };

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int id, Camera.CameraInfo info) {
        info.facing = id;
        info.orientation = id == 0 ? 90 : 270;
    }

    @Implementation
    protected static Camera open(int id) {
        Camera camera = ShadowCamera.open(id);
        ((HostCamera) org.robolectric.shadow.api.Shadow.extract(camera)).facing = id;
        return camera;
    }

    @Override
    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        super.setPreviewCallbackWithBuffer(callback);
        this.callback = callback;
        if (callback == null) {
            synchronized (buffers) {
                buffers.clear();
            }
        }
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        synchronized (buffers) {
            buffers.add(buffer);
        }
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (previewing) return;
        previewing = true;
        main.post(frame);
    }

    @Override
    @Implementation
    protected void stopPreview() {
        super.stopPreview();
        previewing = false;
    }

    @Override
    @Implementation
    protected void release() {
        super.release();
        previewing = false;
    }
}
