// Stand-in for the GalleryFinal photo picker library: the entry points. The gallery lists the image
// files of the device's pictures folder; the camera (a device) is a screen of its own (PhotoCameraActivity);
// cropping returns the picture as it is.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static Context sContext;
    private static int sRequestCode;
    private static int sMaxSize;
    private static OnHanlderResultCallback sCallback;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Cropping returns the picture as it is in this stand-in, so crop changes nothing. */
    public static void openGallerySingle(int requestCode, boolean crop, OnHanlderResultCallback callback) {
        openGallery(requestCode, 1, false, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        openGallery(requestCode, maxSize, true, callback);
    }

    public static void openCamera(int requestCode, boolean crop, OnHanlderResultCallback callback) {
        if (!begin(requestCode, 1, callback)) return;
        sContext.startActivity(new Intent(sContext, PhotoCameraActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static void openGallery(int requestCode, int maxSize, boolean muti, OnHanlderResultCallback callback) {
        if (!begin(requestCode, maxSize, callback)) return;
        Intent intent = new Intent(sContext, PhotoSelectActivity.class);
        intent.putExtra(PhotoSelectActivity.EXTRA_MUTI, muti);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    private static boolean begin(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (sContext == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal未初始化");
            return false;
        }
        sRequestCode = requestCode;
        sMaxSize = maxSize;
        sCallback = callback;
        return true;
    }

    /** How many photos the pick in progress may return. */
    static int getMaxSize() {
        return sMaxSize;
    }

    /**
     * Hands the pick in progress its result from the picker's or camera's screen as it closes, before the
     * screen that asked resumes: the photos, or the error when there are none.
     */
    static void answer(List<PhotoInfo> photos, String error) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback == null) return;
        if (photos != null) {
            callback.onHanlderSuccess(sRequestCode, photos);
        } else {
            callback.onHanlderFailure(sRequestCode, error);
        }
    }

    static PhotoInfo photoOf(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        return info;
    }

    static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** The image files under the pictures folder, newest first. */
    static List<PhotoInfo> listPictures() {
        List<File> files = new ArrayList<>();
        collect(picturesDir(), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<PhotoInfo> photos = new ArrayList<>();
        for (File f : files) photos.add(photoOf(f.getPath()));
        return photos;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                out.add(f);
            }
        }
    }

    /** Shows a picture, a file on the device or a URL, scaled down to about width x height. */
    public static void display(String path, ImageView view, int width, int height) {
        Glide.with(view.getContext()).load(path).override(Math.max(width, 1), Math.max(height, 1)).into(view);
    }
}
