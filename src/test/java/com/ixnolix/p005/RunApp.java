package com.ixnolix.p005;

import com.ixnolix.p005.login.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The launcher (not a test; run with -Dtest=RunApp): starts the backend stand-in, starts the app
 * from its launcher activity and follows it through the steps given in -Dsteps="click id; type id
 * text; item id n; back; menu id; wait ms; peer account action...", writing
 * target/run/NN-Screen.png and .txt after every step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = HostCamera.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppTestSupport.startBackend();
        // -Dusers="phone:password:gender:nickname[:video],...": accounts signed up beforehand (gender 0: bare);
        // ":video" makes a woman take video calls and gives a man 600 coins; ":video:N" also gives N photos
        for (String user : System.getProperty("users", "").split(",")) {
            String[] f = user.trim().split(":");
            if (f.length < 4) continue;
            com.alibaba.fastjson.JSONObject u = AppTestSupport.createUser(f[0], f[1], Integer.parseInt(f[2]), f[3]);
            if (f.length >= 5 && f[2].equals("2")) AppTestSupport.call("user/anchor", u, "url", "static/v.mp4");
            if (f.length >= 5 && f[2].equals("1")) AppTestSupport.call("stub/pay", null, "order_no",
                    AppTestSupport.call("pay/create_order", u, "gid", "1", "channel", "alipay").getString("order_no"));
            StringBuilder pics = new StringBuilder();
            for (int i = 1; f.length > 5 && i <= Integer.parseInt(f[5]); i++) pics.append(",static/photo").append(i).append(".png");
            if (pics.length() > 0) AppTestSupport.call("user/reg_user_info", u, "type", "2", "pic", pics.substring(1));
        }
        File dir = new File(System.getProperty("run.dir", "target/run"));
        AppDriver driver = new AppDriver().start();
        int index = 0;
        driver.record(dir, index++);
        driver.waitFor(() -> !(driver.current() instanceof WelcomeActivity));
        driver.record(dir, index++);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            System.out.println("step: " + step.trim());
            AppTestSupport.step(driver, step);
            driver.record(dir, index++);
        }
        System.out.println(driver.dump());
    }
}
