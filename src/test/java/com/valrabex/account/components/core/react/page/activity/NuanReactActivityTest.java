/*
 * Builds NuanReactActivity pages with Robolectric and checks their React root view, how they
 * handle back and how results pass between pages. Pages are given their route through the
 * "routeName" extra. What a page sends to JS is read from the current React context's list of
 * emitted events, whose last entry is the newest. The result test chains a for-result start from
 * the launcher, a NavigationModule pop from JS, the result handed to the page below by hand, and
 * that page's resume.
 */
package com.valrabex.account.components.core.react.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.valrabex.account.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** React pages on the running app (NuanApp's React host): started by the launcher, back, results. */
@RunWith(RobolectricTestRunner.class)
public class NuanReactActivityTest {

    @Test
    public void loginPageIsAReactActivityStartedForResultOnTheAppComponent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts the login route for result from the host with request code 2000.
        ReactActivityLauncher.startLoginActivity(host);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2000, started.requestCode);
        // The built page is given the launcher's intent; without params from the launcher its
        // props hold no "params" key.
        NuanReactActivity page = Robolectric.buildActivity(NuanReactActivity.class, started.intent).setup().get();

        ReactRootView rootView = AppRunner.reactRoot(page.findViewById(android.R.id.content));
        assertEquals("nuannuan", rootView.getJSModuleName());
        assertEquals("Login", rootView.getAppProperties().getString("routeName"));
        assertFalse(rootView.getAppProperties().containsKey("params"));
    }

    @Test
    public void backOnAFormRouteGoesToJsAndElsewhereClosesThePage() {
        NuanReactActivity editInfo = page("EditInfo").get();
        // EditInfo stays open on back and emits eventBackPressed with its route as viewId, leaving
        // the decision to JS.
        editInfo.onBackPressed();
        assertFalse(editInfo.isFinishing());
        assertEquals("eventBackPressed", lastEvent().eventName);
        assertEquals("EditInfo", ((ReadableMap) lastEvent().data).getString("viewId"));

        NuanReactActivity login = page("Login").get();
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void pagePoppedWithAResultTellsThePageBelowWhenItAppearsAgain() {
        ActivityController<NuanReactActivity> belowController = page("StatementHome");
        NuanReactActivity below = belowController.get();
        ReactActivityLauncher.startEditInfoActivity(below);
        ShadowActivity.IntentForResult started = shadowOf(below).getNextStartedActivityForResult();
        // Paused so the later resume is the page below appearing again.
        belowController.pause();
        NuanReactActivity editInfo = Robolectric.buildActivity(NuanReactActivity.class, started.intent).setup().get();

        WritableMap params = Arguments.createMap();
        params.putString("nickname", "Ann");
        AppRunner.react().invoke("NavigationModule", "pop", "EditInfo", "StatementHome", params);  // JS closes the page
        assertTrue(editInfo.isFinishing());
        // Robolectric doesn't pass results between separately built activities, so the result code
        // and intent the popped page set are handed over before resume.
        shadowOf(below).receiveResult(started.intent, shadowOf(editInfo).getResultCode(), shadowOf(editInfo).getResultIntent());
        belowController.resume();

        ReactContext.EmittedEvent appeared = lastEvent();
        assertEquals("componentDidAppear", appeared.eventName);
        ReadableMap data = (ReadableMap) appeared.data;
        assertEquals("StatementHome", data.getString("viewId"));
        assertEquals("EditInfo", data.getString("fromPage"));
        assertEquals("StatementHome", data.getString("nextPage"));
        // The pop params reach the page below as a JSON string under "data".
        assertEquals("{\"nickname\":\"Ann\"}", data.getString("data"));

        belowController.pause().resume();
        // A second resume without a new result has no fromPage, so the result is told to the page
        // once.
        assertNull(((ReadableMap) lastEvent().data).getString("fromPage"));
    }

    private static ActivityController<NuanReactActivity> page(String route) {
        // No component is set; buildActivity creates the NuanReactActivity class named there.
        Intent intent = new Intent().putExtra("routeName", route);
        return Robolectric.buildActivity(NuanReactActivity.class, intent).setup();
    }

    private static ReactContext.EmittedEvent lastEvent() {
        // The newest event is last; with none emitted, get(-1) throws.
        List<ReactContext.EmittedEvent> events = AppRunner.react().getCurrentReactContext().getEmittedEvents();
        return events.get(events.size() - 1);
    }
}
