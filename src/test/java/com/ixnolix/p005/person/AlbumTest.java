/*
 * Checks the album screen and its full-screen preview against the server's pic list. setUp writes
 * three small PNGs to the public Pictures folder for the gallery picker. The test picks two photos
 * and takes one with the camera, expecting the album to grow at once while the uploads land on the
 * server. It then deletes one photo from the preview and expects both the album and the server to
 * drop to two.
 */
package com.ixnolix.p005.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.app.common.framework.activity.GalleryPreviewActivity;
import com.ixnolix.p005.person.activity.MorePicActivity;
import com.ixnolix.p005.person.adapter.MorePhotosSecAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** My album (MorePicActivity + GalleryPreviewActivity): photos picked or taken show at once, and in the preview. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Three files, so the multi-select can take items 0 and 2.
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * The server's photo list for this user, read directly rather than through the app.
     */
    private static JSONArray pics(JSONObject user) {
        return AppTestSupport.serverUser(user.getString("uid")).getJSONArray("pic");
    }

    /**
     * Counts attached rows, which equals the photo count only while all of them fit on screen.
     */
    private static int shown(AppDriver driver) {
        return ((RecyclerView) driver.find("rv_list")).getChildCount();
    }

    @Test
    public void photosPickedAreUploadedAndOneDeletedInThePreviewOfTheSameVisitLeavesAlbumAndServer() {
        JSONObject me = AppTestSupport.createUser("13800000002", "abc123", 2, "小红");
        AppDriver driver = MeTabTest.meTab("13800000002");
        driver.click("btn_my_album").current(MorePicActivity.class);
        driver.menu("action_add").click("btn_choose_phone");
        // Selects the first and third entries, then confirms with the dialog's positive button.
        driver.item("android:list", 0).item("android:list", 2).click("android:button1");
        driver.current(MorePicActivity.class);
        driver.waitFor(() -> pics(me).size() == 2);
        // the album takes the server's ids once its answer is in
        MorePhotosSecAdapter album = (MorePhotosSecAdapter) ((RecyclerView) driver.find("rv_list")).getAdapter();
        // Waits until the first item's id equals the first id the server lists.
        driver.waitFor(() -> album.getDatas().get(0).getPhotoId() == pics(me).getJSONObject(0).getIntValue("id"));
        assertEquals(2, shown(driver));
        // The camera photo shows as a third row before the server has it; the upload is waited for
        // afterwards.
        driver.menu("action_add").click("btn_take_camera").current(MorePicActivity.class);
        assertEquals(3, shown(driver));
        driver.waitFor(() -> pics(me).size() == 3);

        driver.click("iv_img").current(GalleryPreviewActivity.class);
        // The preview opens on the first of three photos.
        assertEquals("1 / 3", driver.text("tv_indicator"));
        // the pages show the album's photos, which are the server's URLs
        assertTrue(album.getDatas().get(0).getPhotoPath().startsWith("http"));
        ViewGroup pager = (ViewGroup) driver.find("vp_pager");
        // Waits until page 0 holds a loaded image before deleting.
        driver.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        driver.waitMillis(600).click("ibtn_del"); // taps within 0.5 s of the last count as one
        // One delete out of three leaves the indicator at 1 / 2.
        assertEquals("1 / 2", driver.text("tv_indicator"));
        driver.waitFor(() -> pics(me).size() == 2);
        driver.back().current(MorePicActivity.class);
        assertEquals(2, shown(driver));
    }
}
