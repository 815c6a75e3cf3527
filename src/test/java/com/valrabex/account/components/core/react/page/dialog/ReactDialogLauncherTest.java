/*
 * Opens React modals with NavigationModule.showModal, passing the map JS sends with component,
 * params and dialog_params, and inspects the ReactDialog through ShadowDialog.getLatestDialog. The
 * React root under the dialog's decor view gives the JS module name and route props. The test then
 * checks that a second show on an open route reuses the dialog, that cancelable 0 ignores back,
 * and that dismissModal closes it so the next show creates a new dialog.
 */
package com.valrabex.account.components.core.react.page.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.valrabex.account.AppRunner;
import com.valrabex.account.components.core.react.page.activity.NuanReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReactDialogLauncherTest {

    @Test
    public void jsModalShowsOneDialogOnItsRouteUntilJsDismissesIt() {
        // A resumed React page gives the module an activity to show the dialog on.
        Robolectric.buildActivity(NuanReactActivity.class, new Intent().putExtra("routeName", "StatementHome")).setup();
        ReactInstanceManager react = AppRunner.react();
        // JS: NavigationModule.showModal({component: "ImageViewer", params: {...}, dialog_params: {cancelable: 0}})
        WritableMap params = Arguments.createMap();
        params.putString("sourceUri", "file:///bill.png");
        WritableMap style = Arguments.createMap();
        // cancelable 0 keeps back from closing the dialog.
        style.putInt("cancelable", 0);
        WritableMap modal = Arguments.createMap();
        modal.putString("component", "ImageViewer");
        modal.putMap("params", params);
        modal.putMap("dialog_params", style);

        react.invoke("NavigationModule", "showModal", modal);
        ReactDialog dialog = (ReactDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("nuannuan", AppRunner.reactRoot(dialog.getWindow().getDecorView()).getJSModuleName());
        Bundle props = AppRunner.reactRoot(dialog.getWindow().getDecorView()).getAppProperties();
        assertEquals("ImageViewer", props.getString("routeName"));
        // params reach the dialog's props as a JSON string under "params".
        assertEquals("{\"sourceUri\":\"file:///bill.png\"}", props.getString("params"));

        react.invoke("NavigationModule", "showModal", modal); // the route is open: no second dialog
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.onBackPressed(); // not cancelable
        assertTrue(dialog.isShowing());

        react.invoke("NavigationModule", "dismissModal", modal);
        assertFalse(dialog.isShowing());
        react.invoke("NavigationModule", "showModal", modal);
        // After the dismiss the route is free again, so a new dialog instance is shown.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
