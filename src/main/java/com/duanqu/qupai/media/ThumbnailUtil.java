/*
 * Builds a square thumbnail from a video's frame using ThumbnailUtils, optionally transformed by a
 * Matrix. It can also compress that thumbnail as a JPEG to a file.
 */
package com.duanqu.qupai.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailUtil {

    /**
     * Returns null for an empty path or when no frame can be extracted.
     */
    public static Bitmap createVideoThumbnail(String videoPath, Matrix transform) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }

        // Kind 0 (unscaled) is rejected since Android 10; FULL_SCREEN_KIND is the largest size it
        // accepts.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                android.provider.MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        if (bitmap == null) {
            return null;
        }

        // The square is the top-left region whose side is the shorter edge, so a 1280x720 frame
        // yields a 720x720 square at (0,0); the transform is applied without filtering.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap squared = null;
        if (transform == null) {
            squared = Bitmap.createBitmap(bitmap, 0, 0, size, size);
        } else {
            squared = Bitmap.createBitmap(bitmap, 0, 0, size, size, transform, false);
        }
        // The full frame is recycled once a separate square copy exists.
        if (squared != bitmap) {
            bitmap.recycle();
        }

        return squared;
    }

    /**
     * The in-memory thumbnail comes from the other overload, is written at JPEG quality 80, and is
     * recycled on every path after it exists. The result is false if the file cannot be opened or
     * compress fails.
     */
    public static boolean createVideoThumbnail(String videoPath, Matrix transform, String outputPath) {
        Bitmap bitmap = createVideoThumbnail(videoPath, transform);
        if (bitmap == null) {
            return false;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputPath);
        } catch (FileNotFoundException e) {
            Log.e("DraftUtils", "error creating thumbnail file", e);
            bitmap.recycle();
            return false;
        }
        boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // A failure while closing is ignored, so the result reflects only compress.
        try {
            out.close();
        } catch (IOException ignored) {
        }
        bitmap.recycle();

        return ok;
    }
}
