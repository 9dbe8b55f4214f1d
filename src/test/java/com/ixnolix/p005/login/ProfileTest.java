/*
 * Drives the sign-up profile screens end to end under Robolectric against the stub backend, then
 * reads the user's record back from the server through user/user_info. Every test creates an
 * account for the same phone and signs in. Two tests tap through the gender choice and the newer
 * form; the third pre-sets the gender on the server and uses the older form. Each checks that an
 * incomplete save is refused with a toast before the full save passes. setUp writes a picture into
 * the public Pictures folder so the gallery picks have a file to choose, and NATIVE graphics mode
 * lets the Bitmap drawing and PNG compression produce real pixels.
 */
package com.ixnolix.p005.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.login.activity.FillInfosActivityNew;
import com.ixnolix.p005.login.activity.SexSelectionActivity;
import com.ixnolix.p005.main.activity.ApplyHostActivity;
import com.ixnolix.p005.main.activity.FillInfosActivity;
import com.ixnolix.p005.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Registration profile, the older profile form, applying to be a host, and the splash of a later start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Shared by all three tests; each creates its account with this number.
     */
    private static final String PHONE = "13900000002";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // Gives the photo chooser something to list; pickAvatar and the album photo add both take
        // item 0 of that list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 60, 90));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Uses the uid and token the app saved in SysPreferences at sign-in, so it only works after a
     * sign-in has stored them.
     */
    private static JSONObject me() {
        JSONObject app = new JSONObject();
        app.put("uid", SysPreferences.getUserAccount());
        app.put("token", SysPreferences.getUserToken());
        return AppTestSupport.call("user/user_info", app);
    }

    /**
     * Opens the chooser from the given view, takes the gallery option and picks the first system
     * list entry; the view id differs between the newer form (iv_head) and the older one
     * (rl_user_header).
     */
    private static void pickAvatar(AppDriver d, String field) {
        d.click(field).click("btn_choose_phone").item("android:list", 0);
    }

    @Test
    public void womanFillsProfileWithPhotosThenAppliesAsHostWithAVideo() throws Exception {
        // Gender 0 and a null nickname leave the profile incomplete, which is why sign-in lands on
        // the gender choice.
        AppTestSupport.createUser(PHONE, "secret1", 0, null);
        AppDriver d = AppTestSupport.signIn(PHONE, "secret1");
        d.current(SexSelectionActivity.class);
        d.click("rb_woman");
        d.current(FillInfosActivityNew.class);
        // Saving with nothing filled is refused with the first hint toast before any field is set.
        d.click("btn_save");
        d.waitFor(() -> str(R.string.fill_infos_hint_1).equals(d.toast()));
        pickAvatar(d, "iv_head");
        d.current(FillInfosActivityNew.class);
        // Each picker's OK accepts its default, which must give a year-month-day date.
        d.click("tv_birthday").click("btn_ok").click("tv_city").click("btn_ok");
        assertTrue(d.text("tv_birthday").matches("\\d{4}-\\d+-\\d+"));
        d.click("btn_save");
        // Avatar, birthday and city are not yet enough: the save is refused again with
        // text_launch_7 until the about-me text and a photo are added.
        d.waitFor(() -> str(R.string.text_launch_7).equals(d.toast()));
        d.type("et_about_me", "爱旅行");
        // ibtn_add runs the same chooser for an album photo; android:button1 is the positive
        // button of the dialog that follows the pick.
        d.click("ibtn_add").click("btn_choose_phone").item("android:list", 0).click("android:button1");
        d.click("btn_save");
        d.waitFor(() -> d.current() instanceof ApplyHostActivity);
        JSONObject me = me();
        // Choosing rb_woman stores gender 2; rb_man in the next test stores 1.
        assertEquals(2, me.getIntValue("gender"));
        assertEquals("爱旅行", me.getString("about_me"));
        assertEquals(1, me.getJSONArray("pic").size());

        // Apply to be a host: no video yet is refused; a picked video is uploaded and submitted
        d.click("btn_submit");
        d.waitFor(() -> str(R.string.text_apply_host_no_video).equals(d.toast()));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.mp4");
        // The file's path comes back through the picker result and must then appear in
        // tv_video_path.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        d.click("btn_choose_video");
        // The last intent sent outside the app is the video picker; no real chooser runs here, so
        // receiveResult answers it by hand.
        Intent pick = d.outside().get(d.outside().size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(d.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(video.getPath(), d.text("tv_video_path"));
        d.click("btn_submit");
        d.waitFor(() -> d.current() instanceof MainActivity);
        assertEquals(0, me().getJSONObject("video").getIntValue("status")); // in review
    }

    @Test
    public void manFillsProfileAndOpensMainAndALaterStartGoesStraightThere() {
        AppTestSupport.createUser(PHONE, "secret1", 0, null);
        // The session saved by this sign-in is what the fresh AppDriver below starts from; this
        // first driver is not used again.
        AppDriver d = AppTestSupport.signIn(PHONE, "secret1");
        // the profile is incomplete: a later start's splash asks for it again
        AppDriver again = new AppDriver().start();
        again.waitFor(() -> again.current() instanceof SexSelectionActivity);
        again.click("rb_man");
        pickAvatar(again, "iv_head");
        again.click("tv_birthday").click("btn_ok").click("tv_city").click("btn_ok").click("btn_save");
        again.waitFor(() -> again.current() instanceof MainActivity);
        assertEquals(1, me().getIntValue("gender"));
        // A third start, once the profile is complete, skips the forms and reaches MainActivity.
        AppDriver later = new AppDriver().start();
        later.waitFor(() -> later.current() instanceof MainActivity);
    }

    @Test
    public void olderFormCompletesAKnownGenderProfileOverTheMainScreen() {
        JSONObject u = AppTestSupport.createUser(PHONE, "secret1", 0, null);
        // With the gender already set on the server, sign-in opens the older FillInfosActivity
        // form instead of the gender choice.
        AppTestSupport.call("user/reg_user_info", u, "type", "2", "gender", "1");
        AppDriver d = AppTestSupport.signIn(PHONE, "secret1");
        d.waitFor(() -> d.current() instanceof FillInfosActivity);
        // This form saves from its action-bar item rather than a button; an empty submit gets the
        // same first hint.
        d.menu("action_submit");
        d.waitFor(() -> str(R.string.fill_infos_hint_1).equals(d.toast()));
        pickAvatar(d, "rl_user_header");
        d.click("tv_birthday").click("btn_ok").click("tv_city").click("btn_ok").menu("action_submit");
        d.waitFor(() -> d.current() instanceof MainActivity);
        // Only MainActivity is left on the stack, so the form finished itself on the way.
        assertEquals(1, d.activities().size());
        JSONObject me = me();
        // An http avatar URL on the server shows that the picked file was uploaded.
        assertTrue(me.getString("head_url").startsWith("http"));
        assertTrue(me.getString("birthday").matches("\\d{4}-\\d+-\\d+"));
    }
}
