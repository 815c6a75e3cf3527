package com.valrabex.account.components.main.page.main.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.valrabex.account.components.core.react.ReactTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ReactTestApp.class)
public class MainNewsFragmentTest {

    @Test
    public void newsTabStartsTheAppComponentOnItsRouteAndTellsJsItAppeared() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainNewsFragment fragment = MainNewsFragment.newInstance(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ReactRootView rootView = ReactTestApp.findRootView(fragment.getView());
        assertEquals("nuannuan", rootView.getJSModuleName());
        assertEquals("FeedList", rootView.getAppProperties().getString("routeName"));

        ReactContext reactContext = rootView.getReactInstanceManager().getCurrentReactContext();
        assertEquals(activity, reactContext.getCurrentActivity());
        List<ReactContext.EmittedEvent> events = reactContext.getEmittedEvents();
        ReactContext.EmittedEvent last = events.get(events.size() - 1);
        assertEquals("componentDidAppear", last.eventName);
        assertEquals("FeedList", ((ReadableMap) last.data).getString("viewId"));
    }
}
