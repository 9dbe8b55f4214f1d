/*
 * Submits a report against a woman from her profile and a feedback from settings, both through the
 * grievances screen, then checks the record the backend stores for each. setUp gives the woman a
 * video and writes two small PNG files into the public pictures folder, so the photo picker has
 * two images to offer. Each test first submits with fields missing to see the screen's toasts. It
 * then fills the fields and waits for the screen to close back to where it was opened.
 */
package com.ixnolix.p005.person.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.person.PersonSettingActivity;
import com.ixnolix.p005.person.activity.GrievancesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Report a user from her profile's popup (type 1) and send feedback with the IM log (type 4). */
@RunWith(RobolectricTestRunner.class)
public class ReportFeedbackTest {

    private JSONObject her;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        her = AppTestSupport.createUser("13800000038", "pass38", 2, "小美");
        AppTestSupport.video(her, "http://127.0.0.1:18080/files/her.mp4");
        AppTestSupport.createUser("13800000039", "pass39", 1, "阿强");
        // The folder may not exist yet, so it is created before the two 8 by 8 PNG files are
        // written, which gives the picker rows 0 and 1.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "r" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static JSONArray reports() {
        return AppTestSupport.call("stub/state", null).getJSONArray("reports");
    }

    private static String str(int id) {
        // Reads toast texts from the app's string resources, so the assertions follow the resource
        // text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void reportWithTwoPhotosReachesTheServerOnlyWithTypeAndPhotos() {
        AppDriver d = AppTestSupport.signIn("13800000039", "pass39");
        d.waitFor(() -> d.has("rv_normal_list") && ((RecyclerView) d.find("rv_normal_list")).getAdapter().getItemCount() > 0);
        // The first card in the home list is expected to be the woman created in setUp, as the
        // stored report's to_uid confirms.
        d.item("rv_normal_list", 0).waitFor(() -> d.has("ll_to_chat"));
        d.click("action_shared").click("tv_report").current(GrievancesActivity.class);
        // With no type picked, submitting shows the first grievances toast and nothing is sent.
        d.menu("action_submit");
        assertEquals(str(R.string.dinners_grievances_toast_1), d.toast());
        d.click("invalid_1").click("btn_ok");
        assertFalse(d.text("tv_type").isEmpty());
        // With a type and text set, submitting still shows another toast until photos are added.
        d.type("et_content", "冒充他人").menu("action_submit");
        assertEquals(str(R.string.dinners_grievances_toast_4), d.toast());
        d.click("ibtn_add").click("btn_choose_phone");
        // Both picker rows are ticked before confirming, so two pictures are attached and the
        // stored pic field holds two comma-separated entries.
        d.item("android:list", 0).item("android:list", 1).click("android:button1");
        d.menu("action_submit").waitFor(() -> d.current() instanceof TaPersonWomanActivity);
        assertEquals(1, reports().size());
        JSONObject report = reports().getJSONObject(0);
        assertEquals("report", report.getString("kind"));
        assertEquals(her.getString("uid"), report.getString("to_uid"));
        assertEquals("冒充他人", report.getString("content"));
        assertEquals(2, report.getString("pic").split(",").length);
    }

    @Test
    public void feedbackWithTheImLogSendsItsZip() {
        AppDriver d = AppTestSupport.signIn("13800000039", "pass39");
        d.item("tl_tabs", 2);
        d.click("my_setting_btn").click("tv_setting_feedback").current(GrievancesActivity.class);
        d.menu("action_submit");
        assertEquals(str(R.string.dinners_grievances_toast_5), d.toast());
        d.type("et_content", "视频总是卡顿");
        // A click toggles the box, so it is clicked only when unchecked, which makes sure the log
        // is sent.
        if (!((android.widget.CheckBox) d.find("cb_yx_log")).isChecked()) d.click("cb_yx_log");
        d.menu("action_submit").waitFor(() -> d.current() instanceof PersonSettingActivity);
        JSONObject feedback = reports().getJSONObject(0);
        assertEquals("feedback", feedback.getString("kind"));
        assertEquals("视频总是卡顿", feedback.getString("content"));
        // Sending the IM log uploads it as a zip, and its address is stored with the feedback.
        assertTrue(feedback.getString("yx_log_url").endsWith(".zip"));
    }
}
