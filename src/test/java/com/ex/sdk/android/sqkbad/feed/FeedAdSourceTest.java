/*
 * Checks that the two feed ad sources under SqkbOutAdManager end a load with no ad under
 * Robolectric and can then load again. The test waits for their init on a worker and starts feed
 * and banner loads from an activity. It then idles the main looper so the sources' no-ad and error
 * callbacks run, and checks the loading flags and ad lists.
 */
package com.ex.sdk.android.sqkbad.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ex.sdk.android.sqkbad.core.SqkbOutAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedAdSourceTest {

    @Test
    public void feedAndBannerLoadsEndInNoAdAndTheNextLoadRequestsAgain() throws Exception {
        FeedAdGdtSource gdt = FeedAdGdtSource.getInstance();
        FeedAdToutiaoSource toutiao = FeedAdToutiaoSource.getInstance();
        // as NuanApp.initOutAdManager does; the sources finish their start on a worker thread
        SqkbOutAdManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Polls every 10 ms for up to 5 s because init completes off the test thread; the assert
        // then fails if either source has not finished.
        long end = System.currentTimeMillis() + 5000;
        while (!(gdt.isInitCompleted() && toutiao.isInitCompleted()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(gdt.isInitCompleted() && toutiao.isInitCompleted());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SqkbOutAdManager.getInstance().loadAdData(activity);
        SqkbOutAdManager.getInstance().loadBannerData(activity);
        // The loading flags are set at once, before the main looper has run any callback.
        assertTrue(gdt.isAdLoading() && toutiao.isAdLoading() && gdt.isAdBannerLoading());

        shadowOf(Looper.getMainLooper()).idle();
        // onNoAD (GDT feed and banner) and onError (Toutiao) cleared the pending requests
        assertFalse(gdt.isAdLoading() || toutiao.isAdLoading() || gdt.isAdBannerLoading());
        // No ad came back, so the preview lists are empty.
        assertTrue(gdt.getPreViewFeedsAdList(5).isEmpty());
        assertTrue(toutiao.getPreViewFeedsAdList(5).isEmpty());
        assertTrue(gdt.getPreViewBannerAdList(2).isEmpty());

        // A fresh load after the failure sets loading again, so a no-ad result does not block
        // later requests; the final idle lets this round's callbacks run too.
        SqkbOutAdManager.getInstance().loadAdData(activity);
        assertTrue(gdt.isAdLoading() && toutiao.isAdLoading());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
