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
import com.valrabex.account.components.core.react.ReactTestApp;
import com.valrabex.account.components.core.react.page.basic.ReactPageKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ReactTestApp.class)
public class NuanReactActivityTest {

    @Test
    public void loginPageIsAReactActivityStartedForResultOnTheAppComponent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactActivityLauncher.startLoginActivity(host);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2000, started.requestCode);
        NuanReactActivity page = Robolectric.buildActivity(NuanReactActivity.class, started.intent).setup().get();

        ReactRootView rootView = rootView(page);
        assertEquals("nuannuan", rootView.getJSModuleName());
        assertEquals("Login", rootView.getAppProperties().getString("routeName"));
        assertFalse(rootView.getAppProperties().containsKey("params"));
    }

    @Test
    public void backOnAFormRouteGoesToJsAndElsewhereClosesThePage() {
        NuanReactActivity editInfo = page("EditInfo").get();
        editInfo.onBackPressed();
        assertFalse(editInfo.isFinishing());
        assertEquals("eventBackPressed", lastEvent(editInfo).eventName);
        assertEquals("EditInfo", ((ReadableMap) lastEvent(editInfo).data).getString("viewId"));

        NuanReactActivity login = page("Login").get();
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void pageClosedWithAResultTellsThePageBelowWhenItAppearsAgain() {
        ActivityController<NuanReactActivity> belowController = page("StatementHome");
        NuanReactActivity below = belowController.get();
        new ReactActivityLauncher().setNativeOpen("EditInfo").startActivity(below);
        ShadowActivity.IntentForResult started = shadowOf(below).getNextStartedActivityForResult();
        belowController.pause();
        NuanReactActivity editInfo = Robolectric.buildActivity(NuanReactActivity.class, started.intent).setup().get();

        WritableMap params = Arguments.createMap();
        params.putString("nickname", "Ann");
        ReactActivityLauncher.finishActivityByResult(editInfo, "EditInfo", "StatementHome", params);
        assertTrue(editInfo.isFinishing());
        shadowOf(below).receiveResult(started.intent, shadowOf(editInfo).getResultCode(), shadowOf(editInfo).getResultIntent());
        belowController.resume();

        ReactContext.EmittedEvent appeared = lastEvent(below);
        assertEquals("componentDidAppear", appeared.eventName);
        ReadableMap data = (ReadableMap) appeared.data;
        assertEquals("StatementHome", data.getString("viewId"));
        assertEquals("EditInfo", data.getString("fromPage"));
        assertEquals("StatementHome", data.getString("nextPage"));
        assertEquals("{\"nickname\":\"Ann\"}", data.getString("data"));

        belowController.pause().resume();
        assertNull(((ReadableMap) lastEvent(below).data).getString("fromPage"));
    }

    @Test
    public void keeperPopsToARouteFinishingThePagesAboveIt() {
        NuanReactActivity group = page("GroupInfoDetail").get();
        NuanReactActivity teach = page("TeachRobot").get();
        NuanReactActivity web = page("WebPage").get();

        ReactPageKeeper.popTo("GroupInfoDetail");

        assertFalse(group.isFinishing());
        assertTrue(teach.isFinishing());
        assertTrue(web.isFinishing());
    }

    private static ActivityController<NuanReactActivity> page(String route) {
        Intent intent = new Intent().putExtra("routeName", route);
        return Robolectric.buildActivity(NuanReactActivity.class, intent).setup();
    }

    private static ReactRootView rootView(Activity activity) {
        return ReactTestApp.findRootView(activity.findViewById(android.R.id.content));
    }

    private static ReactContext.EmittedEvent lastEvent(Activity activity) {
        List<ReactContext.EmittedEvent> events = rootView(activity).getReactInstanceManager().getCurrentReactContext().getEmittedEvents();
        return events.get(events.size() - 1);
    }
}
