/*
 * Opens the GalleryFinal camera and photo pickers and a full-screen preview screen. Each open call
 * first sets up GalleryFinal with the application context, then passes on the request code and
 * callback; results come back through that callback. preview instead starts GalleryPreviewActivity
 * with the photos and options as extras.
 */
package com.ixnolix.p005.app.agent;

import android.content.Context;
import android.content.Intent;

import com.ixnolix.p005.app.common.framework.activity.GalleryPreviewActivity;

import java.util.ArrayList;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 相册/相机入口：拍照、单选、多选（可裁剪）和预览
 */
public class GalleryAgent {

    /**
     * The picker is set up with the application's context each time it is opened.
     */
    private static void init() {
        GalleryFinal.init(NimAgent.getIntance().getContext());
    }

    public static void openCamera(int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        init();
        GalleryFinal.openCamera(requestCode, false, callback);
    }

    public static void openCameraToCrop(int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        init();
        // Same as openCamera except that the flag is true.
        GalleryFinal.openCamera(requestCode, true, callback);
    }

    public static void openGallerySingle(int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        init();
        GalleryFinal.openGallerySingle(requestCode, false, callback);
    }

    public static void openGallerySingleToCrop(int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        init();
        // Same as openGallerySingle except that the flag is true.
        GalleryFinal.openGallerySingle(requestCode, true, callback);
    }

    public static void openGalleryMuti(int requestCode, int max, GalleryFinal.OnHanlderResultCallback callback) {
        init();
        // max goes to the picker along with the request code.
        GalleryFinal.openGalleryMuti(requestCode, max, callback);
    }

    /**
     * Full-screen preview; set cover (998) and delete (999) come back as a PreviewEvent with this
     * request code.
     */
    public static void preview(Context context, int requestCode, int position, ArrayList<PhotoInfo> photos,
                               boolean isShowSetCover, boolean isShowDelete) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity for startActivity to
        // work.
        Intent intent = new Intent(context, GalleryPreviewActivity.class);
        intent.putExtra(GalleryPreviewActivity.PHOTO_LIST_REQUEST_CODE, requestCode);
        // position is the index in photos that is shown first.
        intent.putExtra(GalleryPreviewActivity.PHOTO_LIST_CURRENT, position);
        intent.putExtra(GalleryPreviewActivity.PHOTO_LIST, photos);
        intent.putExtra(GalleryPreviewActivity.PHOTO_LIST_SET_COVER, isShowSetCover);
        intent.putExtra(GalleryPreviewActivity.PHOTO_LIST_TO_DELETE, isShowDelete);
        context.startActivity(intent);
    }
}
