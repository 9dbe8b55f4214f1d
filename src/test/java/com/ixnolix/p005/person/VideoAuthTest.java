/*
 * Records a verification video with the bundled recorder, with the camera shadowed by HostCamera,
 * and follows it through the upload to the review state. Each test reaches the recorder from the
 * me tab, holds the capture button for set times, and taps next to export and upload. The tests
 * cover a woman's full path with one dropped clip, a man's video that moves from review to
 * approved once the backend approves it, and an upload that fails because the backend was stopped.
 */
package com.ixnolix.p005.person;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.duanqu.qupai.VideoActivity;
import com.duanqu.qupai.editor.EditorResult;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.HostCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.backend.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** A woman records, exports and uploads her verification video from the me tab. */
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

        // Clips of 2 s and 1.5 s, the second taken after switching camera, pass the 3 s minimum,
        // so next appears.
        driver.hold("btn_capture", 2000).click("btn_switch_camera").hold("btn_capture", 1500);
        assertTrue(driver.has("nextBtn"));
        // the first tap marks the last clip, the second drops it: 2 s left, under the 3 s minimum
        driver.click("btn_delete_last_clip").click("btn_delete_last_clip");
        assertFalse(driver.has("nextBtn"));
        VideoActivity recorder = driver.current(VideoActivity.class);
        // Another 1.5 s clip brings the kept time back to 3.5 s, which is enough to export.
        driver.hold("btn_capture", 1500).click("nextBtn");

        driver.waitFor(() -> driver.current() instanceof PersonVideoActivity && driver.text("tv_video_state").equals("审核中"));
        // the recorder hands back the export of the clips kept: 2 s and 1.5 s held, under the 5 s of all three
        EditorResult result = new EditorResult(shadowOf(recorder).getResultIntent());
        assertTrue(result.getDuration() / 1e9 + " s", result.getDuration() >= 3.5e9 && result.getDuration() < 5e9);
        JSONObject video = AppTestSupport.serverUser(she.getString("uid")).getJSONObject("video");
        // The file the backend serves for her video must match the exported file byte for byte.
        try (InputStream in = new URL(video.getString("url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(result.getPath()).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void hisVideoIsInReviewUntilTheReviewerApprovesIt() {
        JSONObject he = AppTestSupport.createUser("13800000001", "abc123", 1, "阿明");
        AppDriver driver = MeTabTest.meTab("13800000001");
        driver.click("btn_video_auth").click("btn_video_record");
        driver.waitFor(() -> driver.has("btn_capture"));
        // A single 3.5 s clip is already over the minimum, so next is available straight away.
        driver.hold("btn_capture", 3500).click("nextBtn");
        driver.waitFor(() -> driver.current() instanceof PersonVideoActivity && driver.text("tv_video_state").equals("审核中"));
        driver.back().waitFor(() -> driver.text("tv_video_auth_status").equals("审核中"));
        AppTestSupport.call("stub/approve_video", null, "uid", he.getString("uid"));
        // Reopening the video screen and going back lets the me tab pick up the approved status.
        driver.click("btn_video_auth").back().waitFor(() -> driver.text("tv_video_auth_status").equals("通过"));
    }

    @Test
    public void aFailedUploadShowsItsMessageAndTheStateStays() {
        AppTestSupport.createUser("13800000002", "abc123", 2, "小红");
        AppDriver driver = MeTabTest.meTab("13800000002");
        driver.click("btn_video_auth").click("btn_video_record");
        driver.waitFor(() -> driver.has("btn_capture"));
        driver.hold("btn_capture", 3500);
        // The backend is stopped after recording but before next, so only the upload step meets a
        // dead server.
        server.stop();
        driver.click("nextBtn");
        driver.waitFor(() -> driver.current() instanceof PersonVideoActivity && "网络连接失败，请稍后再试".equals(driver.toast()));
        assertEquals("未认证", driver.text("tv_video_state"));
    }
}
