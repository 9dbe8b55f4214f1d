/*
 * Checks the first launch and the login page's sign-out dialog. The first test follows the splash
 * to LauncherActivity. It then compares the stored SMS sign key and message price with the
 * backend's public/configs answer, fetched directly over HTTP. The second test drives
 * LauncherActivity with intents: a plain one shows no dialog, while one carrying a logout_Flag
 * extra shows the kick-out reason. The flag is cleared afterwards, so the next plain intent shows
 * nothing.
 */
package com.ixnolix.p005.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;
import com.ixnolix.p005.login.activity.LauncherActivity;
import com.ixnolix.p005.login.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Start, and the sign-out reasons on the login page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void freshInstallShowsSplashThenLoginPageWithServerConfigStored() throws Exception {
        AppDriver driver = new AppDriver().start();
        // WelcomeActivity must be the very first screen, before any wait.
        driver.current(WelcomeActivity.class);
        driver.waitFor(() -> driver.current() instanceof LauncherActivity);
        assertEquals(1, driver.activities().size());

        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        // Fetches from the app's own api_base_url, so the comparison uses the same endpoint the
        // app read at start.
        try (InputStream in = new URL(base + "public/configs").openStream()) {
            // The \\A delimiter makes the Scanner return the whole stream as a single token.
            JSONObject configs = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONObject("items").getJSONObject("configs");
            assertEquals(configs.getString("smssignkey"), SysPreferences.getSmsSignKey());
            assertEquals(configs.getIntValue("send_msg_price"), SysPreferences.getSendMsgPrice());
        }
    }

    @Test
    public void loginPageShowsTheSignOutReasonOfAFlagOnceAndNoneWithoutFlag() {
        AppDriver driver = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        assertNull(driver.dialog());

        // a sign-out reaches the open login page through onNewIntent
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class).putExtra("logout_Flag", 333));
        // With the flag, a dialog appears whose text includes the kick-out message.
        assertNotNull(driver.dialog());
        assertTrue(driver.dump().contains(RuntimeEnvironment.getApplication().getString(R.string.text_message_kick_out)));
        // The flag is read once: the activity's intent now carries 0.
        assertEquals(0, driver.current().getIntent().getIntExtra("logout_Flag", 0));
        driver.dialog().dismiss();
        // A plain intent afterwards shows no dialog, so the flag did not linger.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        assertNull(driver.dialog());
    }
}
