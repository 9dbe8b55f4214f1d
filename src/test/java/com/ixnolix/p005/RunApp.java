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
 * text; item id n; tap text; back; menu id; wait ms; pick file; restart; peer account action...;
 * im kickout" (README lists them all), writing target/run/NN-Screen.png and .txt after every step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = HostCamera.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppTestSupport.startBackend();
        HostMedia.install();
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
