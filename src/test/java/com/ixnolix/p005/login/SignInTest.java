/*
 * Covers phone sign-up, password login and password reset through the app's screens against the
 * stub backend. phoneEntered is the common start: launch, choose phone, type the number and go on.
 * Whether MobilePwdActivity (new number, also used for reset) or MobileLoginActivity (known
 * number) opens next depends on the server's account for that number. SMS codes are read back from
 * the backend with AppTestSupport.smsCode. Success is judged by the screen reached, the IM login
 * state and later server calls.
 */
package com.ixnolix.p005.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnolix.p005.AppDriver;
import com.ixnolix.p005.AppTestSupport;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.login.activity.MobileInputActivity;
import com.ixnolix.p005.login.activity.MobileLoginActivity;
import com.ixnolix.p005.login.activity.MobilePwdActivity;
import com.ixnolix.p005.login.activity.SexSelectionActivity;
import com.ixnolix.p005.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign up, log in, reset the password, by phone, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    /**
     * Waits for the launcher's phone button first, since the splash comes before it.
     */
    private AppDriver phoneEntered(String phone) {
        AppDriver d = new AppDriver().start();
        d.waitFor(() -> d.has("btn_mobile"));
        d.click("btn_mobile").type("et_input", phone).click("btn_next");
        return d;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * toast() is polled, so this passes as soon as the expected text is the current toast.
     */
    private void waitToast(AppDriver d, String text) {
        d.waitFor(() -> text.equals(d.toast()));
    }

    @Test
    public void signUpByPhoneGetsSmsCodeRegistersLogsIntoImAndAsksGender() {
        AppDriver d = phoneEntered(PHONE);
        d.waitFor(() -> d.current() instanceof MobilePwdActivity);
        d.click("btn_get_code");
        waitToast(d, "验证码已发送");
        d.type("et_code", AppTestSupport.smsCode(PHONE)).type("et_password", "secret1").click("btn_submit");
        d.waitFor(() -> d.current() instanceof SexSelectionActivity);
        assertTrue(NimAgent.getIntance().isLogined());
        // The server now reports the number as registered, with status 1.
        assertEquals(1, AppTestSupport.call("public/check_login_phone?phone=" + PHONE, null).getIntValue("status"));
    }

    @Test
    public void signUpRefusesEmptyAndWrongCodeAndShortPasswordAndTakenPhone() {
        AppDriver d = phoneEntered(PHONE);
        d.waitFor(() -> d.current() instanceof MobilePwdActivity);
        // Submitting before any code has been requested is refused with the code hint.
        d.type("et_password", "secret1").click("btn_submit");
        waitToast(d, str(R.string.text_login_hint_code));
        d.click("btn_get_code");
        waitToast(d, "验证码已发送");
        String code = AppTestSupport.smsCode(PHONE);
        // A real code with the three-character password "123" is still refused, with the password
        // hint.
        d.type("et_code", code).type("et_password", "123").click("btn_submit");
        waitToast(d, str(R.string.text_login_hint_password));
        // Picks a six-digit code that differs from the real one: 000000, unless that is the real
        // code, then 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";
        d.type("et_code", wrong).type("et_password", "secret1").click("btn_submit");
        // Matched loosely: any toast containing the code word passes.
        d.waitFor(() -> d.toast() != null && d.toast().contains("验证码"));
        d.current(MobilePwdActivity.class);
        // A failed sign-up must leave the IM session logged out.
        assertTrue(!NimAgent.getIntance().isLogined());

        // someone else takes the number meanwhile: the server's refusal is shown
        AppTestSupport.call("public/register", null, "phone", PHONE, "password", "other12", "code", code);
        // The same valid code is submitted again, with the password field still holding secret1
        // from the earlier step.
        d.type("et_code", code).click("btn_submit");
        waitToast(d, "该手机号已注册，请直接登录");
        d.current(MobilePwdActivity.class);
    }

    @Test
    public void logInByPasswordRefusesWrongOneThenOpensMainOrProfileForm() {
        AppTestSupport.createUser(PHONE, "secret1", 1, "老王");
        AppDriver d = phoneEntered(PHONE);
        d.waitFor(() -> d.current() instanceof MobileLoginActivity);
        // An empty password is refused before any request.
        d.click("btn_login");
        waitToast(d, str(R.string.text_login_hint_password));
        d.type("et_password", "wrong99").click("btn_login");
        waitToast(d, "密码错误");
        d.current(MobileLoginActivity.class);
        d.type("et_password", "secret1").click("btn_login");
        d.waitFor(() -> d.current() instanceof MainActivity);
        assertTrue(NimAgent.getIntance().isLogined());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneWorks() {
        AppTestSupport.createUser(PHONE, "secret1", 1, "老王");
        AppDriver d = phoneEntered(PHONE);
        d.waitFor(() -> d.current() instanceof MobileLoginActivity);
        d.click("tv_forget");
        d.current(MobilePwdActivity.class);
        d.click("btn_get_code");
        waitToast(d, "验证码已发送");
        d.type("et_code", AppTestSupport.smsCode(PHONE)).type("et_password", "newpass1").click("btn_submit");
        d.waitFor(() -> d.current() instanceof MainActivity);
        // The new password is tried directly against the server's login.
        AppTestSupport.call("public/login", null, "phone", PHONE, "password", "newpass1");
    }
}
