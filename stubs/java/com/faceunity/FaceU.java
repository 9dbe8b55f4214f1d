// Stand-in for the FaceUnity beauty renderer (licensed). The licence check stays in force: no licence
// is accepted here, so hasAuthorized() answers false and createAndAttach hands back no renderer.
package com.faceunity;

import android.content.Context;

public class FaceU {

    public enum VIDEO_FRAME_FORMAT {
        I420
    }

    public interface Response<T> {
        void onResult(T result);
    }

    private FaceU() {
    }

    public static boolean hasAuthorized() {
        return false;
    }

    /** Without a licence there is no renderer: the answer is null. */
    public static void createAndAttach(Context context, Response<FaceU> response) {
        response.onResult(hasAuthorized() ? new FaceU() : null);
    }

    /** Beautifies a frame in place; the stand-in has no renderer and leaves the frame as it is. */
    public void effect(byte[] frame, int width, int height, VIDEO_FRAME_FORMAT format) {
    }

    public void destroy() {
    }
}
