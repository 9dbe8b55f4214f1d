package com.ixnolix.p005.person.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.person.activity.InviteFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33 invite friends: the QR card shows, is saved to the album and handed to the platform share. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @Test
    public void qrCardIsSavedAndSharedAsAPicture() {
        AppTestSupport.startBackend();
        JSONObject me = AppTestSupport.createUser("13800000034", "pass34", 1, "阿强");
        AppDriver d = AppTestSupport.signIn("13800000034", "pass34");
        ((TabLayout) d.find("tl_tabs")).getTabAt(2).select();
        d.settle();
        d.click("btn_my_invite").current(InviteFriendsActivity.class);
        d.waitFor(() -> d.text("share_uid").contains(me.getString("uid")));
        // the card is drawn once the QR code and the head picture have loaded
        d.waitFor(() -> "已下载到您手机相册中".equals(d.click("float_invite_down_btn").toast()));

        d.click("float_invite_btn").click("btn_share");
        Intent chooser = d.outside().get(d.outside().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
