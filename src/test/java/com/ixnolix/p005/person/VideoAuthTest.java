package com.ixnolix.p005.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.duanqu.qupai.VideoActivity;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.HostCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.backend.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J40: a woman records, exports and uploads her verification video from the me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostCamera.class)
public class VideoAuthTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startBackend();
    }

    @Test
    public void sheRecordsClipsDropsOneExportsAndUploadsHerVideo() throws Exception {
        JSONObject she = AppTestSupport.createUser("13800000002", "abc123", 2, "小红");
        AppDriver driver = MeTabTest.meTab("13800000002");
        driver.click("sc_video").click("android:button1").current(PersonVideoActivity.class);
        assertEquals("未认证", driver.text("tv_video_state"));
        driver.click("btn_video_record").current(VideoActivity.class);
        driver.waitFor(() -> driver.has("btn_capture"));

        driver.hold("btn_capture", 2000).click("btn_switch_camera").hold("btn_capture", 1500);
        assertTrue(driver.has("nextBtn"));
        // the first tap marks the last clip, the second drops it: 2 s left, under the 3 s minimum
        driver.click("btn_delete_last_clip").click("btn_delete_last_clip");
        assertFalse(driver.has("nextBtn"));
        driver.hold("btn_capture", 1500).click("nextBtn");

        driver.waitFor(() -> driver.current() instanceof PersonVideoActivity && driver.text("tv_video_state").equals("审核中"));
        JSONObject video = AppTestSupport.serverUser(she.getString("uid")).getJSONObject("video");
        File[] exported = new File(RuntimeEnvironment.getApplication().getFilesDir(), "auth_video").listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, exported.length);
        byte[] uploaded;
        try (InputStream in = new URL(video.getString("url")).openStream()) {
            uploaded = in.readAllBytes();
        }
        String export = new String(Files.readAllBytes(exported[0].toPath()), StandardCharsets.UTF_8);
        assertEquals(export, new String(uploaded, StandardCharsets.UTF_8));
        // the stand-in's export is its composition: the two clips kept
        assertEquals(2, export.split("\"VideoView\"").length - 1);
    }

    @Test
    public void hisVideoIsInReviewUntilTheReviewerApprovesIt() {
        JSONObject he = AppTestSupport.createUser("13800000001", "abc123", 1, "阿明");
        AppDriver driver = MeTabTest.meTab("13800000001");
        driver.click("btn_video_auth").click("btn_video_record");
        driver.waitFor(() -> driver.has("btn_capture"));
        driver.hold("btn_capture", 3500).click("nextBtn");
        driver.waitFor(() -> driver.current() instanceof PersonVideoActivity && driver.text("tv_video_state").equals("审核中"));
        driver.back().waitFor(() -> driver.text("tv_video_auth_status").equals("审核中"));
        AppTestSupport.call("stub/approve_video", null, "uid", he.getString("uid"));
        driver.click("btn_video_auth").back().waitFor(() -> driver.text("tv_video_auth_status").equals("通过"));
    }

    @Test
    public void aFailedUploadShowsItsMessageAndTheStateStays() {
        AppTestSupport.createUser("13800000002", "abc123", 2, "小红");
        AppDriver driver = MeTabTest.meTab("13800000002");
        driver.click("btn_video_auth").click("btn_video_record");
        driver.waitFor(() -> driver.has("btn_capture"));
        driver.hold("btn_capture", 3500);
        server.stop();
        driver.click("nextBtn");
        driver.waitFor(() -> driver.current() instanceof PersonVideoActivity && "网络连接失败，请稍后再试".equals(driver.toast()));
        assertEquals("未认证", driver.text("tv_video_state"));
    }
}
