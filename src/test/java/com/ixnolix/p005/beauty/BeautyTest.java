/*
 * Signs in as the woman seeded by CallsTest.seed, changes two beauty settings on her me tab, saves
 * them and checks that reopening the settings screen shows them as saved. The man from the same
 * seed then rings her through AppTestSupport.ring, and once she answers the test checks that the
 * calling screen keeps its face effect off and that no frame filter is set on the video chat
 * manager.
 */
package com.ixnolix.p005.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.calls.CallsTest;
import com.ixnolix.p005.calls.activity.CallingActivity;
import com.ixnolix.p005.main.activity.MainActivity;
import com.ixnolix.p005.person.PersonVideoRecoderActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/** Her beauty settings from the me tab are kept; in a call the unlicensed filter stays off. */
@RunWith(RobolectricTestRunner.class)
public class BeautyTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.startBackend();
    }

    @Test
    public void herSavedBeautySettingsReopenAsSavedAndHerCallRunsWithoutTheFilter() {
        // Index 1 of the seed is the man, whose uid is used later to ring her; she is signed in as
        // 13800000001.
        JSONObject him = CallsTest.seed(backend, 50, true)[1];
        AppDriver d = AppTestSupport.signIn("13800000001", "pw1234");
        d.item("tl_tabs", 2);
        d.click("btn_my_beauty").current(PersonVideoRecoderActivity.class);
        // The blur choice is a list position, so reopening can check the selected state of the
        // view holder at position 2.
        d.click("btn_choose_blur_level").item("blur_recycle_view", 2);
        d.click("btn_choose_color_level");
        ((SeekBar) d.find("color_level_seekbar")).setProgress(50);
        d.click("btn_save");
        assertEquals("美颜设置已保存", d.toast());
        d.current(MainActivity.class);

        d.click("btn_my_beauty").current(PersonVideoRecoderActivity.class);
        // Checking after a fresh open of PersonVideoRecoderActivity shows the value came back from
        // saved state, not from the screen still alive.
        assertEquals(50, ((SeekBar) d.find("color_level_seekbar")).getProgress());
        d.click("btn_choose_blur_level");
        assertTrue(((RecyclerView) d.find("blur_recycle_view")).findViewHolderForAdapterPosition(2).itemView.isSelected());
        d.back().current(MainActivity.class);

        AppTestSupport.ring(him.getString("uid"));
        d.waitFor(() -> d.current() instanceof CallingActivity);
        d.click("btn_receive");
        d.waitFor(() -> d.has("id_duration_time"));
        assertFalse(d.current(CallingActivity.class).isShowFaceU);
        // The parameter may be unset, so the check accepts null as well as false.
        assertFalse(Boolean.TRUE.equals(AVChatManager.getInstance().getParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER)));
    }
}
