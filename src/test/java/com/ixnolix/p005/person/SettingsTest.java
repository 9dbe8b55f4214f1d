/*
 * Signs in a man who has no verification video and opens settings from the me tab. Turning on the
 * video switch must be refused with a toast and leave the switch off. Signing out must leave the
 * launcher as the only activity and the IM agent logged out.
 */
package com.ixnolix.p005.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.SwitchCompat;

import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.login.activity.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        AppTestSupport.createUser("13900000001", "pw1234", 1, "阿强");
    }

    @Test
    public void videoSwitchWithoutVerificationGoesBackAndSignOutReturnsToLogin() {
        AppDriver driver = AppTestSupport.signIn("13900000001", "pw1234");
        driver.item("tl_tabs", 2).click("my_setting_btn");
        driver.current(PersonSettingActivity.class);

        driver.click("sc_setting_video");
        driver.waitFor(() -> "请先完成视频认证".equals(driver.toast()));
        assertFalse(((SwitchCompat) driver.find("sc_setting_video")).isChecked());

        driver.click("btn_sign_out");
        driver.waitFor(() -> driver.current() instanceof LauncherActivity);
        // Only the launcher may remain, so signing out has to finish every screen below it.
        assertEquals(1, driver.activities().size());
        assertFalse(NimAgent.getIntance().isLogined());
    }
}
