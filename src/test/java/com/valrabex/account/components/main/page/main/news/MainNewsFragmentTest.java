/*
 * Opens MainActivity with no server to reach. It taps the news tab and checks that the screen
 * shows the React page with routeName FeedList and that the React context's current activity is
 * this MainActivity. It then checks the appear and disappear events emitted to JS as the tab is
 * shown and then left for chat. Each tap idles the main looper so that the tab switch and the
 * events it emits are done before the checks.
 */
package com.valrabex.account.components.main.page.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.valrabex.account.AppRunner;
import com.valrabex.account.R;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.main.page.main.host.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainNewsFragmentTest {

    @Test
    public void newsTabShowsTheFeedListPageAndTellsJsWhenItAppearsAndHides() {
        System.setProperty(HttpUtil.KEY_API_DOMAIN, "http://127.0.0.1:9/"); // no server: the chat tab's calls fail at once
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        tap(main, R.id.tvNews);
        // The React host page's text, as AppRunner.screenTexts reads it, names the bundle and the
        // route passed to it.
        assertTrue(AppRunner.screenTexts(main).contains("[React nuannuan Bundle[{routeName=FeedList}]]"));
        assertEquals(main, AppRunner.react().getCurrentReactContext().getCurrentActivity());
        assertEquals("componentDidAppear FeedList", lastEvent());

        tap(main, R.id.ivChat);
        // Leaving for the chat tab must emit the disappear event for the same viewId.
        assertEquals("componentDidDisappear FeedList", lastEvent());
    }

    private static void tap(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the name and viewId of the most recently emitted event, such as "componentDidAppear
     * FeedList"; it throws if no event was emitted yet, since the index would be -1.
     */
    private static String lastEvent() {
        List<ReactContext.EmittedEvent> events = AppRunner.react().getCurrentReactContext().getEmittedEvents();
        ReactContext.EmittedEvent last = events.get(events.size() - 1);
        return last.eventName + " " + ((ReadableMap) last.data).getString("viewId");
    }
}
