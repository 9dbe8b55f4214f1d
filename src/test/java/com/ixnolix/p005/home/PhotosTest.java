/*
 * Checks how a user's photos show on the profile that another user opens, in the full album and on
 * full-screen pages. profile creates one woman and one man, gives the one of the requested gender
 * a list of photos, then signs in as the other and opens that user from the home feed. tap clicks
 * a view inside one grid cell and lets the app settle before the next check.
 */
package com.ixnolix.p005.home;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.home.activity.TaPhotoListActivity;
import com.ixnolix.p005.home.activity.TaPhotoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's photos, the whole album and the full-screen pages. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /**
     * getChildAt counts the cells that are laid out, not adapter positions, so item must be a cell
     * that is on screen.
     */
    private static void tap(AppDriver d, int item, int view) {
        ((GridView) d.find("gv_photo_list")).getChildAt(item).findViewById(view).performClick();
        d.settle();
    }

    /** 女1 (13800000001) and 男1 (13900000001); the one of this gender has these photos, the other opens that profile from the home feed. */
    private static AppDriver profile(int gender, int photos) {
        JSONObject her = AppTestSupport.createUser("13800000001", "pw1234", 2, "女1");
        JSONObject him = AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        // Builds a comma-separated list; with photos = 3 it is
        // static/p1.png,static/p2.png,static/p3.png, and p1 is always included.
        StringBuilder pics = new StringBuilder("static/p1.png");
        for (int i = 2; i <= photos; i++) pics.append(",static/p").append(i).append(".png");
        AppTestSupport.call("user/reg_user_info", gender == 2 ? her : him, "type", String.valueOf(gender), "pic", pics.toString());
        // Signs in as the other gender, whose feed then lists exactly the one user created with
        // the photos.
        AppDriver d = AppTestSupport.signIn(gender == 2 ? "13900000001" : "13800000001", "pw1234");
        d.waitFor(() -> HomeFeedTest.count(d, "rv_normal_list") == 1);
        return d.item("rv_normal_list", 0);
    }

    @Test
    public void herProfileShowsThreePhotosThenTheAlbumAndPagesThroughThemFullScreen() {
        AppDriver d = profile(2, 5);
        d.current(TaPersonWomanActivity.class);
        // She has five photos, but her profile grid lays out only three cells.
        d.waitFor(() -> ((GridView) d.find("gv_photo_list")).getChildCount() == 3);

        tap(d, 0, R.id.iv_item_photo);
        d.current(TaPhotoPreviewActivity.class);
        // The title gives the photo's 1-based position and the total.
        assertEquals("1 / 5", d.text("tv_title"));
        d.click("action_back").current(TaPersonWomanActivity.class);

        // The third cell holds the view that opens the whole album.
        tap(d, 2, R.id.tv_look_all);
        d.current(TaPhotoListActivity.class);
        assertEquals("女1的相册", d.text("tv_title"));
        d.waitFor(() -> ((GridView) d.find("gv_photo_list")).getChildCount() == 5);
        tap(d, 1, R.id.iv_item_photo);
        d.current(TaPhotoPreviewActivity.class);
        assertEquals("2 / 5", d.text("tv_title"));
        // A drag to the left shows the next page, and a drag to the right goes back.
        d.drag("rvp_list", -200, 0).waitFor(() -> "3 / 5".equals(d.text("tv_title")));
        d.drag("rvp_list", 200, 0).waitFor(() -> "2 / 5".equals(d.text("tv_title")));
        d.back().current(TaPhotoListActivity.class);
    }

    @Test
    public void hisProfileShowsTwoRowsOfPhotosAndItsLastTileOpensHisAlbum() {
        AppDriver d = profile(1, 7);
        d.current(TaPersonManActivity.class);
        // the grid lays out only the rows it has room for
        d.waitFor(() -> ((GridView) d.find("gv_photo_list")).getChildCount() == 6);
        // The last cell laid out, the sixth, holds the view that opens his album.
        tap(d, 5, R.id.tv_look_all);
        d.current(TaPhotoListActivity.class);
        assertEquals("男1的相册", d.text("tv_title"));
    }
}
