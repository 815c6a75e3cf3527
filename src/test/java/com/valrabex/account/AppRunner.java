package com.valrabex.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.alibaba.fastjson.JSON;
import com.valrabex.account.backend.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as a user starts it: the manifest's launcher intent, then each activity the app
 * starts; the main looper runs (with its delayed work) while the app's HTTP calls are answered on their threads.
 */
public final class AppRunner {

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The activity the app shows now (the last one started). */
    private static Activity sCurrent;

    private AppRunner() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The React host's instance manager, through which a JS page calls the native modules. */
    public static ReactInstanceManager react() {
        return ((ReactApplication) app()).getReactNativeHost().getReactInstanceManager();
    }

    /**
     * Logs in as the React Welcome/Login page does: ReactUserManagerModule.login with the user's JSON, then
     * saveRobotInfo with the user's robot as the backend answers it for that token.
     */
    public static void loginAs(BackendStandIn backend, String token, String gender) throws IOException {
        react().invoke("ReactUserManagerModule", "login", "{\"token\":\"" + token + "\",\"user_id\":\"" + token
                + "\",\"nick_name\":\"小暖\",\"gender\":\"" + gender + "\"}");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getDomain() + "robot/robot/getMyRobot").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String robot = JSON.parseObject(body).getJSONObject("data").getJSONObject("robot_info").toJSONString();
            react().invoke("ReactUserManagerModule", "saveRobotInfo", robot, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher intent: the launcher activity created, started, resumed and shown. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Runs the app until it starts an activity, then starts that one; null if none is started in time. */
    public static Activity next(long timeoutMillis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, timeoutMillis);
        return next[0] == null ? null : start(next[0]);
    }

    private static void allowRequestedPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(sCurrent).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        sCurrent.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds; false if it didn't in time. A
     * permission request on the way is allowed, as the user would.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Intent started = shadowOf(app()).peekNextStartedActivity();
            if (started != null && REQUEST_PERMISSIONS.equals(started.getAction())) {
                shadowOf(app()).getNextStartedActivity();
                allowRequestedPermissions();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            sCurrent = Robolectric.buildActivity(cls, intent).setup().get();
            return sCurrent;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen shows: the texts of the visible text views, and each React page with its launch props. */
    public static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ReactRootView) {
            ReactRootView root = (ReactRootView) view;
            texts.add("[React " + root.getJSModuleName() + " " + root.getAppProperties() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The React page under this view (a page's content, a dialog's window), or null. */
    public static ReactRootView reactRoot(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReactRootView found = reactRoot(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG (needs graphics mode NATIVE). */
    public static File savePng(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks the view and runs what the click posts. */
    public static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        runUntil(() -> false, 50);
    }

    /** The view with this text once it shows (the page fills its category pages after layout). */
    public static View shown(View root, String text) {
        View[] found = new View[1];
        runUntil(() -> (found[0] = find(root, text)) != null, 5000);
        return found[0];
    }

    /** The shown view with this text, or the item view that takes the click for it. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
