package com.valrabex.account;

import android.app.Activity;

import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.core.http.basic.HttpUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README "Start"), not a test: `mvn -q test -Dtest=AppStart`. Starts the backend stand-in, points the
 * app at it, starts the app from its launcher intent (the manifest's NuanApp and SplashActivity). Nobody is logged in
 * yet, so the splash leads to the React Welcome page, which logs in and saves the user's robot through the native
 * modules as its JS does. The next start shows the day sign, then the main screen on the chat tab. Each screen's
 * texts are printed; PNGs go to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static BackendStandIn sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = BackendStandIn.start(0);
        System.setProperty(HttpUtil.KEY_API_DOMAIN, sBackend.getDomain());
    }

    @AfterClass
    public static void stopBackend() {
        sBackend.stop();
    }

    @Test
    public void start() throws Exception {
        AppRunner.launch();
        Activity welcome = AppRunner.next(20000);
        show("first start, logged out", welcome);

        AppRunner.loginAs(sBackend, "start-token", "2");
        welcome.finish();

        Activity splash = AppRunner.launch();
        AppRunner.runUntil(() -> AppRunner.screenTexts(splash).size() > 2, 20000);
        show("next start, logged in: day sign", splash);
        AppRunner.savePng(splash, new File("target/start/splash.png"));

        Activity main = AppRunner.next(20000);
        AppRunner.runUntil(() -> false, 3000);
        show("main screen, chat tab selected: " + main.findViewById(R.id.ivChat).isSelected(), main);
        System.out.println("PNG: " + AppRunner.savePng(main, new File("target/start/main.png")).getAbsolutePath());
    }

    private static void show(String title, Activity activity) {
        System.out.println("=== " + title + ": " + activity.getClass().getSimpleName());
        for (String text : AppRunner.screenTexts(activity)) {
            System.out.println("  " + text);
        }
    }
}
