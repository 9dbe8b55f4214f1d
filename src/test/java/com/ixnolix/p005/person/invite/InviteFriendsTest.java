package com.ixnolix.p005.person.invite;

import android.widget.ImageView;
import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.person.activity.InviteFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33 invite friends: the QR card shows and share offers it. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @Test
    public void qrCardShowsAndShareOffersIt() {
        AppTestSupport.startBackend();
        JSONObject me = AppTestSupport.createUser("13800000034", "pass34", 1, "阿强");
        AppDriver d = AppTestSupport.signIn("13800000034", "pass34");
        ((TabLayout) d.find("tl_tabs")).getTabAt(2).select();
        d.settle();
        d.click("btn_my_invite").current(InviteFriendsActivity.class);
        d.waitFor(() -> d.text("share_uid").contains(me.getString("uid")));
        d.waitFor(() -> ((ImageView) d.find("qr_code")).getDrawable() != null && ((ImageView) d.find("share_head_pic")).getDrawable() != null);
        // the card is drawn once the QR code and the head picture have loaded: share then opens the share dialog
        d.waitFor(() -> d.click("float_invite_btn").has("btn_share"));
    }
}
