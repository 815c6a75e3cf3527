/*
 * Starts the app through AppRunner.launch with the API domain set to a fresh BackendStandIn, and
 * waits with AppRunner.next for the activity the splash opens. With the user logged out, the next
 * activity is the React welcome page. With a user logged in, the splash shows the day sign and
 * then opens MainActivity on the chat tab. The same happens when the splash ad switch is on but no
 * ad arrives.
 */
package com.valrabex.account.components.main.page.splash.viewer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valrabex.account.AppRunner;
import com.valrabex.account.R;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.core.react.page.activity.NuanReactActivity;
import com.valrabex.account.components.main.page.main.chat.MainChatFragment;
import com.valrabex.account.components.main.page.main.host.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app started from its launcher intent (NuanApp, SplashActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = BackendStandIn.start(0);
        System.setProperty(HttpUtil.KEY_API_DOMAIN, mBackend.getDomain());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUtil.KEY_API_DOMAIN);
        mBackend.stop();
    }

    @Test
    public void coldStartLoggedOutOpensTheReactWelcomePage() {
        // Logging out through the React module ensures that no saved user takes the logged-in
        // path.
        AppRunner.react().invoke("ReactUserManagerModule", "logout");
        Activity splash = AppRunner.launch();

        Activity next = AppRunner.next(20000);

        assertTrue(next instanceof NuanReactActivity);
        assertEquals("[React nuannuan Bundle[{routeName=Welcome}]]", AppRunner.screenTexts(next).get(0));
        // The splash finishes itself once it hands over to the next page.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInShowsTheDaySignThenTheMainScreenOnTheChatTab() throws Exception {
        AppRunner.loginAs(mBackend, "splash-token", "2");
        Activity splash = AppRunner.launch();

        assertDaySignThenMainOnTheChatTab(splash);
    }

    @Test
    public void withTheSplashAdSwitchOnAndNoAdItFallsThroughToTheDaySign() throws Exception {
        AppRunner.loginAs(mBackend, "ad-token", "2");
        // commit writes the preference synchronously, so the switch is stored before launch reads
        // it.
        AppRunner.app().getSharedPreferences("onLineConfig", Context.MODE_PRIVATE).edit()
                .putString("ad_splash_switch", "1").commit();
        Activity splash = AppRunner.launch();
        // The ad container is visible, which shows that the switch was read, yet the flow still
        // has to reach the day sign.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.flAdContent).getVisibility());

        assertDaySignThenMainOnTheChatTab(splash);
    }

    /**
     * For a new user the sign text reads day 1 with 0 bills. After the sign, the splash finishes
     * and MainActivity opens with the chat tab selected and its fragment added.
     */
    private static void assertDaySignThenMainOnTheChatTab(Activity splash) {
        TextView signDesc = splash.findViewById(R.id.tvSignDesc);
        // runUntil polls the condition until it holds or the bound runs out, and returns false on
        // timeout, so this assertion fails.
        assertTrue(AppRunner.runUntil(() -> signDesc.isShown() && signDesc.length() > 0, 20000));
        assertEquals("今天是我们在一起的第1天，你已记账0笔", signDesc.getText().toString());
        assertEquals("和小账在一起的\n第1天", ((TextView) splash.findViewById(R.id.tvWidthDays)).getText().toString());

        MainActivity main = (MainActivity) AppRunner.next(20000);
        assertTrue(splash.isFinishing());
        assertTrue(main.findViewById(R.id.ivChat).isSelected());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainChatFragment));
    }
}
