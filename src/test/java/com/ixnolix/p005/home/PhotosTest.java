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

/** J15: a user's photos, the whole album and the full-screen pages. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    private static void tap(AppDriver d, int item, int view) {
        ((GridView) d.find("gv_photo_list")).getChildAt(item).findViewById(view).performClick();
        d.settle();
    }

    @Test
    public void herProfileShowsThreePhotosThenTheAlbumAndPagesThroughThemFullScreen() {
        JSONObject her = AppTestSupport.createUser("13800000001", "pw1234", 2, "女1");
        AppTestSupport.call("user/reg_user_info", her, "type", "2",
                "pic", "static/p1.png,static/p2.png,static/p3.png,static/p4.png,static/p5.png");
        AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        AppDriver d = AppTestSupport.signIn("13900000001", "pw1234");
        d.waitFor(() -> HomeFeedTest.count(d, "rv_normal_list") == 1);
        d.item("rv_normal_list", 0).current(TaPersonWomanActivity.class);
        d.waitFor(() -> ((GridView) d.find("gv_photo_list")).getChildCount() == 3);

        tap(d, 0, R.id.iv_item_photo);
        d.current(TaPhotoPreviewActivity.class);
        assertEquals("1 / 5", d.text("tv_title"));
        d.click("action_back").current(TaPersonWomanActivity.class);

        tap(d, 2, R.id.tv_look_all);
        d.current(TaPhotoListActivity.class);
        assertEquals("女1的相册", d.text("tv_title"));
        d.waitFor(() -> ((GridView) d.find("gv_photo_list")).getChildCount() == 5);
        tap(d, 1, R.id.iv_item_photo);
        d.current(TaPhotoPreviewActivity.class);
        assertEquals("2 / 5", d.text("tv_title"));
        d.drag("rvp_list", -200, 0).waitFor(() -> "3 / 5".equals(d.text("tv_title")));
        d.drag("rvp_list", 200, 0).waitFor(() -> "2 / 5".equals(d.text("tv_title")));
        d.back().current(TaPhotoListActivity.class);
    }

    @Test
    public void hisProfileShowsTwoRowsOfPhotosAndItsLastTileOpensHisAlbum() {
        JSONObject him = AppTestSupport.createUser("13900000001", "pw1234", 1, "男1");
        AppTestSupport.call("user/reg_user_info", him, "type", "1",
                "pic", "static/p1.png,static/p2.png,static/p3.png,static/p4.png,static/p5.png,static/p6.png,static/p7.png");
        AppTestSupport.createUser("13800000001", "pw1234", 2, "女1");
        AppDriver d = AppTestSupport.signIn("13800000001", "pw1234");
        d.waitFor(() -> HomeFeedTest.count(d, "rv_normal_list") == 1);
        d.item("rv_normal_list", 0).current(TaPersonManActivity.class);
        // the grid lays out only the rows it has room for
        d.waitFor(() -> ((GridView) d.find("gv_photo_list")).getChildCount() == 6);
        tap(d, 5, R.id.tv_look_all);
        d.current(TaPhotoListActivity.class);
        assertEquals("男1的相册", d.text("tv_title"));
    }
}
