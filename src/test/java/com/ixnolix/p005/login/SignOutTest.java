/*
 * Checks the two ways a session ends back at LauncherActivity. In one, the user confirms sign-out
 * from the gender choice after a WeChat login; in the other, the IM cloud kicks the account out.
 * Both assert that NimAgent no longer reports a login. The kick-out test also asserts that the
 * stack was cleared and that the kick-out text is on screen.
 */
package com.ixnolix.p005.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.login.activity.LauncherActivity;
import com.ixnolix.p005.login.activity.SexSelectionActivity;
import com.netease.nimlib.cloud.NimCloud;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat login, and sign out: by the user, and by an IM kick-out with its reason. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void wechatLoginMakesAnAccountThatSignsOutFromTheGenderChoice() {
        AppDriver driver = new AppDriver().start();
        driver.waitFor(() -> driver.has("btn_wechat"));
        // The WeChat button alone creates an account, which the IM cloud must then know as
        // registered.
        driver.click("btn_wechat");
        driver.waitFor(() -> driver.current() instanceof SexSelectionActivity);
        assertTrue(NimAgent.getIntance().isLogined());
        assertTrue(NimCloud.isRegistered(NimAgent.getIntance().getAccountCache().getAccount()));

        // back on the gender choice asks, and confirming signs out
        driver.back();
        driver.waitFor(() -> driver.dialog() != null);
        driver.click("sure_btn");
        driver.waitFor(() -> driver.current() instanceof LauncherActivity);
        assertFalse(NimAgent.getIntance().isLogined());
    }

    @Test
    public void kickedOutAccountLandsOnTheLoginPageWithTheReason() {
        AppTestSupport.createUser("13900000001", "pw1234", 1, "阿强");
        AppDriver driver = AppTestSupport.signIn("13900000001", "pw1234");
        // The kick-out comes from the IM cloud, not from any tap, and must on its own bring the
        // app back to the login page.
        NimCloud.kickOut(NimAgent.getIntance().getAccountCache().getAccount(), StatusCode.KICKOUT);
        driver.waitFor(() -> driver.current() instanceof LauncherActivity);
        // Only the login page remains; everything beneath it was finished.
        assertEquals(1, driver.activities().size());
        assertFalse(NimAgent.getIntance().isLogined());
        assertTrue(driver.dump().contains(RuntimeEnvironment.getApplication().getString(R.string.text_message_kick_out)));
    }
}
