/*
 * Runs a full MainActivity under Robolectric against a BackendStandIn, with a logged-in user whose
 * gender starts as "2", and checks the tab bar and the back key. Setup points the app's HTTP
 * domain at the backend through a system property before anything starts. It then logs in and only
 * after that builds the activity. Teardown clears the property and stops the backend, so each test
 * starts from its own server. One test builds a MainTabController by hand to see whether each tab
 * switch is reported as a user action.
 */
package com.valrabex.account.components.main.page.main.host;

import android.view.View;
import android.widget.TextView;

import com.valrabex.account.AppRunner;
import com.valrabex.account.R;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.main.page.main.calendar.MainCalendarFragment;
import com.valrabex.account.components.main.page.main.menses.MainMensesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and back key, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendStandIn mBackend;
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // The backend starts first because its domain is the value given to the app.
        mBackend = BackendStandIn.start(0);
        System.setProperty(HttpUtil.KEY_API_DOMAIN, mBackend.getDomain());
        // Login runs before the activity is built, so the activity is created with this user
        // already logged in.
        AppRunner.loginAs(mBackend, "main-token", "2");
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clearing the property stops a later test from reaching this test's stopped server.
        System.clearProperty(HttpUtil.KEY_API_DOMAIN);
        mBackend.stop();
    }

    @Test
    public void theFourthTabIsMensesForAWomanAndCalendarForAMan() {
        TextView tab = mActivity.findViewById(R.id.tvMensesOrCalendar);
        assertEquals("经期", tab.getText().toString());
        tab.performClick();
        // Idling the main looper runs the posted tab and fragment work before the checks.
        shadowOf(mActivity.getMainLooper()).idle();
        assertTrue(curFragment() instanceof MainMensesFragment);

        // the React page saves the user's edit: now a man
        AppRunner.react().invoke("ReactUserManagerModule", "updateUserInfo", "{\"token\":\"main-token\",\"gender\":\"1\"}");
        shadowOf(mActivity.getMainLooper()).idle();
        assertEquals("日历", tab.getText().toString());
        // Tapping chat first moves the selection off the fourth tab, so the next tap switches to
        // it instead of tapping the tab already selected.
        mActivity.findViewById(R.id.ivChat).performClick();
        tab.performClick();
        shadowOf(mActivity.getMainLooper()).idle();
        assertTrue(curFragment() instanceof MainCalendarFragment);
        // The menses fragment must be gone from the manager, not merely hidden.
        assertFalse(mActivity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainMensesFragment));
    }

    @Test
    public void aSwitchIsReportedAsTheUsersOnlyWhenTheUserTapped() {
        List<Boolean> byUser = new ArrayList<>();
        // The listener records only the isUserEvent flag of each switch, in order.
        MainTabController controller = new MainTabController(mActivity, new MainTabController.Listener() {
            @Override
            public boolean onMainTabSwitched(View viewTab, boolean isUserEvent) {
                byUser.add(isUserEvent);
                return false;
            }

            @Override
            public void onMainTabRepeatClick(View viewTab) {
            }

            @Override
            public void onMainTabLongClick(View viewTab) {
            }
        }, false);
        controller.invalidateByGender(false);

        // A switch made from code is expected to be reported as false, and the real click after it
        // as true.
        controller.performChat();
        mActivity.findViewById(R.id.tvNote).performClick();

        assertEquals(List.of(false, true), byUser);
    }

    @Test
    public void backTwiceFinishes() {
        // The first back press only shows the exit toast and leaves the activity running.
        mActivity.onBackPressed();
        assertFalse(mActivity.isFinishing());
        assertEquals("再按一次退出暖暖", ShadowToast.getTextOfLatestToast());

        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    /**
     * Returns the first visible menses or calendar fragment, or null when neither is shown, which
     * makes the instanceof checks fail.
     */
    private Object curFragment() {
        return mActivity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && (f instanceof MainMensesFragment || f instanceof MainCalendarFragment))
                .findFirst().orElse(null);
    }
}
