// Stand-in for the GalleryFinal photo picker library: its camera screen. The camera is a device: this plain
// stand-in takes a generated picture into the pictures folder as it opens and hands it back, so the screen
// that asked pauses and resumes as it does with a device camera.
package cn.finalteam.galleryfinal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoCameraActivity extends PhotoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = GalleryFinal.picturesDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.HSVToColor(new float[]{(System.currentTimeMillis() / 1000) % 360, 0.35f, 0.9f}));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            GalleryFinal.answer(null, "拍照失败");
            return;
        }
        takeResult(GalleryFinal.photoOf(file.getPath()));
    }

    @Override
    protected void takeResult(PhotoInfo photoInfo) {
        finish();
        GalleryFinal.answer(Collections.singletonList(photoInfo), null);
    }
}
