/*
 * Exercises ExEasyPermissions' camera request flow on a Robolectric AppCompat activity in four
 * cases: granted, denied, denied with "never ask again", and rationale first. setUp installs an
 * environment that builds plain AlertDialogs, so ShadowDialog can find them and their buttons can
 * be clicked. Each request goes through RequestBuilder in request, and answer hands back the
 * system dialog's result. The Recorder's event list shows which callbacks fired and in what order.
 * The rationale flag on the shadow package manager picks the branch; it is set before the request
 * or between request and answer.
 */
package com.ex.sdk.android.expermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.ex.sdk.android.expermissions.config.ExRationaleDialogConfig;
import com.ex.sdk.android.expermissions.env.ExEasyPermissionsEnv;
import com.ex.sdk.android.expermissions.ui.appsettings.ExAppSettingsDialog;
import com.ex.sdk.android.expermissions.ui.rationale.listener.ExBaseRationaleDialogClickListener;
import com.valrabex.account.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExEasyPermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat window is built with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Plain AlertDialogs in place of the app's own. */
    private static class TestEnv implements ExEasyPermissionsEnv {
        /**
         * The config's button labels and the library's yes/no listeners go on the positive and
         * negative buttons, so clicking positive runs the library's yes path.
         */
        @Override
        public AlertDialog createRationaleDialog(Context context, ExRationaleDialogConfig config, String msg,
                                                 ExBaseRationaleDialogClickListener yesListener,
                                                 ExBaseRationaleDialogClickListener noListener) {
            return new AlertDialog.Builder(context).setMessage(msg)
                    .setPositiveButton(config.positiveButton, yesListener)
                    .setNegativeButton(config.negativeButton, noListener).create();
        }

        @Override
        public AlertDialog createAppSettingsDialog(Context context, ExAppSettingsDialog config, String title,
                                                   String rationaleMsg, boolean showCloseButton,
                                                   DialogInterface.OnClickListener yesListener,
                                                   DialogInterface.OnClickListener noListener) {
            // The positive button carries yesListener, which the permanent-denial test clicks to
            // reach the settings intent.
            return new AlertDialog.Builder(context).setTitle(title).setMessage(rationaleMsg)
                    .setPositiveButton("settings", yesListener).setNegativeButton("no", noListener).create();
        }
    }

    /**
     * Logs each callback as a short string with its request code; the list sizes show that one
     * permission was involved.
     */
    private static class Recorder extends ExEasyPermissions.ExPermissionCallbacks {
        final List<String> events = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            events.add("granted " + requestCode + " " + perms.size());
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            events.add("denied " + requestCode + " " + perms.size());
        }

        @Override
        public void onAleadyHasOrAllPermissionsGranted(int requestCode, @NonNull List<String> list, boolean hasPermissions) {
            events.add("all " + requestCode + " " + hasPermissions);
        }

        @Override
        public void onAlertSystemPermissionDialogStat(int requestCode, @NonNull List<String> perms) {
            events.add("system " + requestCode);
        }

        @Override
        public void onAlertRationaleDialogStat(int requestCode, @NonNull List<String> perms) {
            events.add("rationale " + requestCode);
        }

        @Override
        public void onAlertAppSettingsDialogStat(int requestCode, @NonNull List<String> perms) {
            events.add("settings " + requestCode);
        }
    }

    private HostActivity mActivity;
    private Recorder mRecorder;

    @Before
    public void setUp() {
        // The environment is installed before any activity or request, so every dialog shown comes
        // from TestEnv.
        ExEasyPermissions.init(new TestEnv());
        mActivity = Robolectric.buildActivity(HostActivity.class).setup().get();
        mRecorder = new Recorder();
    }

    @Test
    public void grantedThenDeniedReachTheirCallbacks() {
        // The camera is not held yet, so the request shows the system dialog.
        request(7, null, false);
        answer(PackageManager.PERMISSION_GRANTED);
        // A grant yields three events in order: system dialog shown, granted with one permission,
        // then all-granted with hasPermissions false because the camera was not held before
        // asking.
        assertEquals("[system 7, granted 7 1, all 7 false]", mRecorder.events.toString());
        // held now: no system dialog, told at once
        request(8, null, false);
        // Events 0 to 2 come from request 7; index 3 is the immediate answer to request 8, with
        // hasPermissions true.
        assertEquals("all 8 true", mRecorder.events.get(3));

        // Withdraws the grant from the first half so the next request asks again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        mRecorder.events.clear();
        request(9, null, true);
        setRationale(true); // denied once, may be asked again
        answer(PackageManager.PERMISSION_DENIED);
        // While a rationale may still be shown, a denial only reports denied: no settings callback
        // and no dialog, even though settingsWhenNeverAsk is true.
        assertEquals("[system 9, denied 9 1]", mRecorder.events.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permanentDenialOpensTheSettingsDialog() {
        // The camera is not granted in this test, so the system dialog comes first.
        request(10, null, true);
        setRationale(false); // "never ask again"
        answer(PackageManager.PERMISSION_DENIED);
        // A denial with no rationale allowed counts as never-ask-again: the settings dialog is
        // announced before the denied callback.
        assertEquals("[system 10, settings 10, denied 10 1]", mRecorder.events.toString());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before looking for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        // The settings intent targets the app details screen, with a "package:" URI for this app's
        // own package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + mActivity.getPackageName(), intent.getData().toString());
    }

    @Test
    public void rationaleComesFirstOnceDeniedAndItsYesAsksTheSystem() {
        // Set before the request, so the library asks through its rationale dialog first.
        setRationale(true);
        request(11, "we need the camera", false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No system request is made while the rationale dialog is open.
        assertNull(shadowOf(mActivity).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button goes on to the system request, giving the rationale event and then
        // the system event.
        assertEquals("[rationale 11, system 11]", mRecorder.events.toString());
        assertEquals(CAMERA, shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Builds one camera request with the given code, rationale message (null in the first two
     * tests), settings dialog text and never-ask flag, then idles so the work it posts runs.
     */
    private void request(int requestCode, String rationale, boolean settingsWhenNeverAsk) {
        new ExEasyPermissions.RequestBuilder().with(mActivity).requestCode(requestCode).rationale(rationale)
                .appSettingRationale("open settings").showAppSettingsDialogWhenNeverAskAgain(settingsWhenNeverAsk)
                .permission(CAMERA).permissionCallbacks(mRecorder).request();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's answer in the system dialog, handed back as the system does. */
    private void answer(int result) {
        // Robolectric records the permission request as an activity started for result; its intent
        // is taken so the result matches that request.
        ShadowActivity activity = shadowOf(mActivity);
        Intent asked = activity.getNextStartedActivityForResult().intent;
        // The same request also sits in the started-activity queue. Draining it keeps it from
        // turning up later, e.g. in the settings test, whose getNextStartedActivity must find the
        // settings intent.
        activity.getNextStartedActivity();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant changes the shadow app's permission state, so later checks, as in
            // request 8, find the camera held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        }
        // The extras carry names and results under the platform's permission-result keys, one
        // entry per requested permission.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        activity.receiveResult(asked, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets what shouldShowRequestPermissionRationale answers for the camera; the three tests show
     * it choosing between the rationale dialog, a plain denial and the settings dialog.
     */
    private void setRationale(boolean show) {
        shadowOf(mActivity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, show);
    }
}
