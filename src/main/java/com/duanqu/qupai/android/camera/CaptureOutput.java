/*
 * Base for a camera output that a capture session configures before preview and closes afterwards.
 * The renderer and GL surface hooks do nothing unless a subclass overrides them.
 */
package com.duanqu.qupai.android.camera;

import android.hardware.Camera;

import com.duanqu.qupai.android.camera.mediacodec.opengl.QpEgl11Surface;
import com.duanqu.qupai.render.Renderer;

public abstract class CaptureOutput {
    public static String TAG ="CaptureOutput";

    protected Camera mCamera;

    public CaptureOutput(Camera pCamera){
        mCamera = pCamera;
    }




    /**
     * @return false  if configure failed
     */
    public abstract boolean configure();

    public abstract boolean close();

    /**
     * Ignored by default; only outputs that draw with a renderer need to override this.
     */
    public void setRenderer(Renderer renderer) {
    }


    public void addGlSurface(QpEgl11Surface qpEgl11Surface) {
    }

    public void removeSurface(QpEgl11Surface qpEgl11Surface) {
    }
}
