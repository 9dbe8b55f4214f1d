package com.ixnolix.p005.person.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.HostMedia;
import com.ixnolix.p005.person.activity.InviteFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Invite friends: the QR card shows, save puts it in the album, share hands it to the platform's share sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteFriendsTest {

    @Test
    public void qrCardIsSavedAndShared() throws Exception {
        AppTestSupport.startBackend();
        HostMedia media = HostMedia.install();
        JSONObject me = AppTestSupport.createUser("13800000034", "pass34", 1, "阿强");
        AppDriver d = AppTestSupport.signIn("13800000034", "pass34");
        d.item("tl_tabs", 2);
        d.click("btn_my_invite").current(InviteFriendsActivity.class);
        d.waitFor(() -> d.text("share_uid").contains(me.getString("uid")));
        d.waitFor(() -> ((ImageView) d.find("qr_code")).getDrawable() != null && ((ImageView) d.find("share_head_pic")).getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) d.find("qr_code")).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(me.getString("qr_code"), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        // the card is drawn once the QR code and the head picture have loaded: share then opens the share dialog
        d.waitFor(() -> d.click("float_invite_btn").has("btn_share"));
        d.click("btn_share");
        Intent send = d.outside().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        d.click("float_invite_down_btn");
        assertEquals("已下载到您手机相册中", d.toast());
        assertEquals(2, media.pictures().size());
        assertTrue(media.pictures().get(1).length() > 0);

        // opened again, both pictures come from the memory cache before the layout is measured: the card is still drawn
        d.back().click("btn_my_invite").current(InviteFriendsActivity.class);
        assertTrue(d.click("float_invite_btn").has("btn_share"));
    }
}
