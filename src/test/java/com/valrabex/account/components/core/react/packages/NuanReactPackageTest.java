/*
 * Calls the app's native React modules by module and method name through AppRunner's
 * ReactInstanceManager, then checks user state, started activities, promise answers and what a
 * BackendStandIn, started once for the class, has stored. Modules that need a current activity get
 * a NuanReactActivity built first with Robolectric. Activities a module starts are read from the
 * shadow of the page in front and built in turn, so most tests chain page, invoke, started intent,
 * next page. JsPromise collects what a module resolves or rejects so answers can be counted and
 * parsed, and loginAsJs logs in with the shared TOKEN.
 */
package com.valrabex.account.components.core.react.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.valrabex.account.AppRunner;
import com.valrabex.account.R;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.core.business.user.event.login.UserLoginEvent;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.core.react.page.activity.NuanReactActivity;
import com.valrabex.account.components.main.page.main.host.MainActivity;
import com.valrabex.account.components.note.page.notetaking.viewer.NoteTakingActivity;
import com.valrabex.account.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The app's native modules driven as its JS pages drive them: by JS module and method name through the React host of
 * the running app (NuanApp, NuanReactNativeHost, NuanReactPackage), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NuanReactPackageTest {

    /**
     * The same token is used for logging in and for reading this user's bills back from the
     * backend.
     */
    private static final String TOKEN = "tok-rn";

    private static BackendStandIn sBackend;
    private final List<UserLoginEvent> mLoginEvents = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // The domain the backend reports goes into the property keyed by HttpUtil.KEY_API_DOMAIN,
        // so the app's requests in this class go to it.
        sBackend = BackendStandIn.start(0);
        System.setProperty(HttpUtil.KEY_API_DOMAIN, sBackend.getDomain());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared before stopping, so later classes don't keep a domain that points at a stopped
        // server.
        System.clearProperty(HttpUtil.KEY_API_DOMAIN);
        sBackend.stop();
    }

    @After
    public void tearDown() {
        // Only the login test registers, and unregistering here keeps this instance from
        // collecting events after its test.
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onUserLogin(UserLoginEvent event) {
        // Filled only while this test object is registered, so the count in the login test covers
        // just that login.
        mLoginEvents.add(event);
    }

    /** What a JS promise gets: the value it is resolved with, or the error. */
    private static class JsPromise implements Promise {
        /**
         * resolve and reject both append, so the list keeps the order of answers and index 0 is
         * the first one.
         */
        final List<Object> answers = new ArrayList<>();

        @Override
        public void resolve(Object value) {
            answers.add(value);
        }

        @Override
        public void reject(Throwable throwable) {
            answers.add(throwable);
        }
    }

    private static ReactInstanceManager react() {
        return AppRunner.react();
    }

    /** A React page in front: the module's current activity. */
    private static NuanReactActivity page(String route) {
        // Gives an explicit component plus the "routeName" extra the page takes its JS route from.
        return page(new Intent(AppRunner.app(), NuanReactActivity.class).putExtra("routeName", route));
    }

    private static NuanReactActivity page(Intent intent) {
        // setup() runs create, start and resume, so the built page is the resumed activity that
        // the modules use as current.
        return Robolectric.buildActivity(NuanReactActivity.class, intent).setup().get();
    }

    /** The page the module started from the page in front, opened. */
    private static NuanReactActivity pushedPage(Activity from) {
        // Consumes the next for-result start from the shadow, so two calls on the same page read
        // two different starts.
        return page(shadowOf(from).getNextStartedActivityForResult().intent);
    }

    private static void loginAsJs() {
        // Built as the JSON string JS passes; user_id and gender are strings, and the token is
        // TOKEN so the backend files the bills under it.
        react().invoke("ReactUserManagerModule", "login",
                "{\"token\":\"" + TOKEN + "\",\"user_id\":\"77\",\"nick_name\":\"Ann\",\"gender\":\"1\"}");
    }

    /** The note taking page the module opened from the page in front. */
    private static NoteTakingActivity startedNotePage(Activity from) {
        // Asserted here, so a module that started nothing fails before an activity is built from a
        // null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        NoteTakingActivity notePage = Robolectric.buildActivity(NoteTakingActivity.class, intent).setup().get();
        // The condition never holds, so this just runs the app for 50 ms and lets work posted by
        // the new page finish.
        AppRunner.runUntil(() -> false, 50);
        return notePage;
    }

    @Test
    public void loginStoresTheUserTellsTheAppAndTheChatReloads() {
        react().invoke("ReactUserManagerModule", "logout"); // the user another test logged in stays, as in one process
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs for 500 ms so the chat has loaded for the logged-out state before the absence of
        // the greeting is checked.
        AppRunner.runUntil(() -> false, 500);
        assertFalse(AppRunner.screenTexts(main).stream().anyMatch(t -> t.startsWith("今天是我们在一起")));
        // Registered after the logout and the first chat load, so mLoginEvents holds only the
        // event of loginAsJs.
        EventBusUtil.register(this);

        loginAsJs();

        assertEquals(TOKEN, UserManager.get().getToken());
        assertEquals("77", UserManager.get().getUser().getUserId());
        assertEquals("Ann", UserManager.get().getUser().getNickName());
        assertEquals(1, mLoginEvents.size());
        assertTrue(mLoginEvents.get(0).isLogin());
        // the chat tab reloads for the new user: the robot greets day one of the stand-in's new account
        assertTrue(AppRunner.screenTexts(main).toString(), AppRunner.runUntil(
                () -> AppRunner.screenTexts(main).stream().anyMatch(t -> t.startsWith("今天是我们在一起的第1天")), 10000));
    }

    @Test
    public void billCateSelectPanelResolvesWithTheTappedCategory() {
        loginAsJs();
        NuanReactActivity page = page("StatementHome");
        JsPromise promise = new JsPromise();

        // The promise stays open while the note page is up and is answered only when a category is
        // tapped.
        react().invoke("ReactNoteManagerModule", "showBillCateSelectPanel", promise);
        NoteTakingActivity notePage = startedNotePage(page);
        // The action row is hidden, as this panel only picks a category.
        assertFalse(notePage.findViewById(R.id.llActionDiv).isShown());
        assertTrue(promise.answers.isEmpty());
        // Tapping a subcategory resolves the promise with a JSON string and finishes the note
        // page.
        AppRunner.click(AppRunner.shown(notePage.findViewById(R.id.epvExpend), "早餐"));

        assertEquals(1, promise.answers.size());
        JSONObject category = JSON.parseObject((String) promise.answers.get(0));
        assertEquals("1", category.getString("cateId"));
        assertEquals("101", category.getString("subCateId"));
        assertEquals("早餐", category.getString("subCateName"));
        assertTrue(notePage.isFinishing());
    }

    @Test
    public void billPanelResolvesTrueOnceTheBillIsCommittedOnTheGivenDay() {
        loginAsJs();
        NuanReactActivity page = page("StatementHome");
        JsPromise promise = new JsPromise();
        // Three days back: 3 × 24 × 3600 × 1000 = 259,200,000 ms, with the last factor long so the
        // product is a long.
        long dayMillis = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;

        react().invoke("ReactNoteManagerModule", "showBillPanel", "{\"date_millis\":" + dayMillis + "}", promise);
        NoteTakingActivity notePage = startedNotePage(page);
        // Amount field, key 8, confirm: a bill of 8 committed for the day passed in date_millis.
        AppRunner.click(notePage.findViewById(R.id.tvAmount));
        AppRunner.click(notePage.findViewById(R.id.calc_8));
        AppRunner.click(notePage.findViewById(R.id.calc_confirm));
        // The commit goes through the backend, so the test waits up to 10 s for the page to
        // finish.
        AppRunner.runUntil(notePage::isFinishing, 10000);

        assertEquals(1, promise.answers.size());
        assertEquals(true, promise.answers.get(0));
        List<JSONObject> bills = sBackend.bills(TOKEN);
        assertEquals(1, bills.size());
        // compareTo, not equals, since BigDecimal equals also compares scale and 8.00 would not
        // equal 8.
        assertEquals(0, bills.get(0).getBigDecimal("price").compareTo(new java.math.BigDecimal(8)));
        // bill_date is shifted from this zone to UTC+8, as NoteTakingPresenterUtil sends it
        long offset = TimeZone.getDefault().getRawOffset() - 28800000L;
        // bill_date is in seconds, hence × 1000; in a UTC zone the offset is −28,800,000 ms, so
        // eight hours are added back before formatting, and only month and day are compared.
        assertEquals(CalendarUtil.formatMMdd(dayMillis), CalendarUtil.formatMMdd(bills.get(0).getLong("bill_date") * 1000 - offset));
    }

    @Test
    public void navigationPushOpensTheRoutePageAndPopToClosesThePagesAboveIt() {
        // The first page is built directly, and push opens each later page from whatever page is
        // in front.
        NuanReactActivity group = page("GroupInfoDetail");
        WritableMap params = Arguments.createMap();
        // friendId reaches the pushed page's props as part of a JSON string under "params".
        params.putInt("friendId", 3);

        react().invoke("NavigationModule", "push", "TeachRobot", params);
        NuanReactActivity teach = pushedPage(group);
        // The React root under the content view holds the props the route was started with.
        android.os.Bundle props = AppRunner.reactRoot(teach.findViewById(android.R.id.content)).getAppProperties();
        assertEquals("TeachRobot", props.getString("routeName"));
        assertEquals(3, JSON.parseObject(props.getString("params")).getIntValue("friendId"));
        // A push with null params still opens a page, and that page is taken as the one above
        // TeachRobot.
        react().invoke("NavigationModule", "push", "WebPage", null);
        NuanReactActivity web = pushedPage(teach);

        // popTo by route name finishes every page above GroupInfoDetail and keeps that page.
        react().invoke("NavigationModule", "popTo", "GroupInfoDetail");
        assertFalse(group.isFinishing());
        assertTrue(teach.isFinishing());
        assertTrue(web.isFinishing());
    }

    @Test
    public void navigationResetLeavesOnlyTheMainScreenWhetherItWasOpenOrNot() {
        // A Welcome page is in front and no MainActivity exists, so the first reset has to start
        // one.
        NuanReactActivity welcome = page("Welcome");
        loginAsJs();

        react().invoke("NavigationModule", "reset", "Main", Arguments.createMap());
        Activity main = AppRunner.next(20000);
        assertTrue(main instanceof MainActivity);
        assertTrue(welcome.isFinishing());
        // The second reset has MainActivity already open: it finishes the page above and keeps the
        // same main screen alive.
        NuanReactActivity teach = page("TeachRobot"); // a page above the main screen
        react().invoke("NavigationModule", "reset", "Main", Arguments.createMap());
        assertTrue(teach.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void constantsAndSynchronousCallsAnswerFromTheApp() {
        // A page in front, for modules that use the current activity.
        page("My");
        // The constants are read from the module object itself rather than through invoke.
        Map<String, Object> constants = ((ReactContextBaseJavaModule) react().getNativeModule("RNCommonConstant")).getConstants();

        // The UDID exported as a constant must match the one from the synchronous call.
        assertEquals(react().invoke("RNBridge", "getUDID"), constants.get("udid"));
        assertEquals(sBackend.getDomain(), react().invoke("RNBridge", "getApiHost"));
        assertEquals(24, react().invoke("BarInfoModule", "getStatusBarHeight"));
        JsPromise ads = new JsPromise();
        // With no ads the promise resolves with a map whose ad_list is the string "[]".
        react().invoke("ReactGdtAdModule", "getAd", 2, ads);
        assertEquals("[]", ((ReadableMap) ads.answers.get(0)).getString("ad_list"));
    }

    @Test
    public void rewardVideoResolvesWithTheErrorCodeTheAppMaps() {
        // Called before any page is built in this test, so the module has no current activity and
        // answers at once.
        JsPromise noPage = new JsPromise();
        react().invoke("ReactGdtAdModule", "openNativeRewardVideoAd", noPage);
        page("My");
        JsPromise noVideo = new JsPromise();
        react().invoke("ReactGdtAdModule", "openNativeRewardVideoAd", noVideo);
        assertTrue(noVideo.answers.isEmpty()); // the SDK answers on the main thread
        // Runs the main looper for 50 ms so the answer posted there arrives.
        AppRunner.runUntil(() -> false, 50);

        // no page in front: the ad can't open, "other" (7)
        assertEquals(7, JSON.parseObject((String) noPage.answers.get(0)).getIntValue("code"));
        // a page in front: the SDK has no video, a material load error (2; JS takes a promise's first answer)
        JSONObject error = JSON.parseObject((String) noVideo.answers.get(0));
        // Beside code and msg, the error JSON carries the platform and source fields JS reads.
        assertEquals(2, error.getIntValue("code"));
        assertEquals("素材加载失败", error.getString("msg"));
        assertEquals("gdt", error.getString("platformType"));
        assertEquals("rn", error.getString("bizSourceFrom"));
    }

    @Test
    public void installAppStartsTheInstallerOnTheFileProvidersUriAndNothingForAMissingFile() throws Exception {
        // A one-byte file in the cache dir, the location the file provider URI below maps under
        // cache_path.
        File apk = new File(AppRunner.app().getCacheDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        // A URI to a file that doesn't exist starts nothing.
        react().invoke("RNBridge", "installApp", new File(apk.getParentFile(), "missing.apk").toURI().toString());
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        react().invoke("RNBridge", "installApp", apk.toURI().toString());
        Intent installer = shadowOf(AppRunner.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer gets a content URI from the provider, not the file URI passed in, with
        // read permission granted by flag.
        assertEquals("content://com.valrabex.account.utilcode.fileprovider/cache_path/update.apk",
                installer.getData().toString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
