/*
 * Robolectric tests that drive the app's push code end to end against a backend started fresh for
 * each test, whose address reaches the app through the account.api.domain system property. Each
 * test delivers a registration or message, runs the main looper with idle(), and checks what the
 * app uploaded, stored, notified or drew. Background work is awaited with waitFor, which polls a
 * condition while idling. awaitStat reads the backend's uploaded stat logs, and nextStarted pulls
 * the matching intent from those the app started.
 */
package com.valrabex.account.push.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrabex.account.R;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.backend.PushCloudStandIn;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.main.page.main.chat.event.SendChatPushReplyEvent;
import com.valrabex.account.components.main.page.main.chat.MainChatFragment;
import com.valrabex.account.components.main.page.main.host.MainActivity;
import com.valrabex.account.push.custom.notification.CustomNotificationService;
import com.valrabex.account.push.db.PushCommonPrefs;
import com.valrabex.account.push.db.PushPrefs;
import com.valrabex.account.push.huawei.HuaweiPushUtils;
import com.valrabex.account.push.results.PushReportResult;
import com.valrabex.account.util.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {

    /**
     * The payload that keyMessage() nests under key_message; its schema's groupId g42 is what the
     * click test expects on the reply event, its messageId m1 on the delivery stat, and it carries
     * no sound type, so its channel is silent.
     */
    private static final String MESSAGE = "{\"title\":\"记账提醒\",\"description\":\"今天还没记账\",\"pushChannel\":\"jiguang\","
            + "\"schema\":\"nuannuan://app/push/chat/message?groupId=g42\",\"planId\":\"p1\",\"messageId\":\"m1\"}";

    private BackendStandIn mBackend;
    private Application mApp;
    /**
     * Filled by onReply only while this test is registered on the event bus, which only the
     * notification-click test does.
     */
    private final List<SendChatPushReplyEvent> mReplies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set up before each test so every test's uploads land on its own backend; tearDown clears
        // the property and stops it.
        mBackend = BackendStandIn.start(0);
        System.setProperty("account.api.domain", mBackend.getDomain());
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        EventBusUtil.unregister(this);
        System.clearProperty("account.api.domain");
        mBackend.stop();
    }

    @Subscribe
    public void onReply(SendChatPushReplyEvent event) {
        mReplies.add(event);
    }

    @Test
    public void huaweiDeviceGetsItsTokenAndReportsItOnceADay() throws Exception {
        // Set before initPush, since the test then expects a Huawei token to exist.
        ShadowBuild.setManufacturer("HUAWEI");
        PushUtils.initPush(mApp, true);
        idle();
        String token = HuaweiPushUtils.getToken();
        assertNotNull(token);
        // The push_reg stat uploaded for the huawei channel must carry exactly that token as
        // reg_id.
        assertEquals(token, awaitStat("push_reg", "huawei").getString("reg_id"));

        PushUtils.reportUploadRegisterPushTask(mApp);
        // Polls until the prefs record this channel and token as already reported.
        waitFor(() -> PushCommonPrefs.getInstance(mApp).isSamePushChannelRegId("huawei", token));
        assertEquals("6", mBackend.pushReport(token).getString("push_type"));

        // the same day the id is not sent again: with the server gone, nothing is recorded as failed (NuanApp's own
        // start registered JPush before this test's server was up, so only Huawei's record counts here)
        mBackend.stop();
        PushUtils.reportUploadRegisterPushTask(mApp);
        // Gives the second report call time to run; with the server stopped any attempt would be
        // recorded as failed, so a huawei record that is still a success shows no second send
        // happened.
        Thread.sleep(300);
        idle();
        for (PushReportResult result : PushCommonPrefs.getInstance(mApp).getPushReportInfos()) {
            if ("huawei".equals(result.getPushChannel())) {
                assertTrue(result.toString(), result.isReportSuccess());
            }
        }
    }

    @Test
    public void jpushMessageBecomesANotificationWhoseClickOpensTheChatOfItsGroup() throws Exception {
        User user = new User();
        user.setUserId("7");
        user.setToken("tok-7");
        UserManager.get().login(user);
        EventBusUtil.register(this);

        PushCloudStandIn.deliverJPushMessage(mApp, "", keyMessage());
        idle();
        // Robolectric only records started services, so the intent is taken and the service is
        // built and started by hand.
        Intent service = nextStarted(false, CustomNotificationService.class);
        CustomNotificationService notifier = Robolectric.buildService(CustomNotificationService.class, service).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls the active notifications for the one whose title matches the message's title.
        Notification shown = waitFor(() -> {
            for (StatusBarNotification sbn : nm.getActiveNotifications()) {
                if ("记账提醒".equals(sbn.getNotification().extras.getString(Notification.EXTRA_TITLE))) {
                    return sbn.getNotification();
                }
            }
            return null;
        });
        // a message without a sound type is silent on its channel, and the service stops once it is shown
        assertNull(nm.getNotificationChannel(shown.getChannelId()).getSound());
        // startCommand was given start id 1, so a stopSelf after showing reports 1.
        assertEquals(1, shadowOf(notifier).getStopSelfId());

        assertEquals("m1", awaitStat("push_delivery", "jiguang").getString("message_id"));

        shown.contentIntent.send();
        idle();
        // Sending the content intent only records an activity start; the activity is built from
        // that recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(true, MainActivity.class)).setup().get();
        assertEquals("g42", waitFor(() -> mReplies.isEmpty() ? null : mReplies.get(0)).getGroupId());
        idle();
        boolean chatTabShown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // OR-ing means any visible MainChatFragment among the fragments is enough.
            chatTabShown |= fragment instanceof MainChatFragment && fragment.isVisible();
        }
        assertTrue(chatTabShown);
    }

    @Test
    public void withNotificationsOffAMessageArrivingOnTheLockScreenPopsUpOnceAtUnlock() throws Exception {
        PushUtils.initPush(mApp, true);
        // With notifications off and the screen locked, the message is expected to be cached in
        // PushPrefs rather than shown.
        shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        KeyguardManager keyguard = (KeyguardManager) mApp.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);

        PushCloudStandIn.deliverJPushNotification(mApp, "记账提醒", "今天还没记账", keyMessage());
        idle();
        assertEquals("记账提醒", new PushPrefs(mApp).getPushCacheTitle());

        shadowOf(keyguard).setKeyguardLocked(false);
        // Sent twice so the check below proves the cached message pops up only once.
        mApp.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        mApp.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        WindowManager wm = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
        List<View> pops = new ArrayList<>();
        // Every view added through the window manager is scanned for a tvTitle showing the
        // message's title.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            TextView title = view.findViewById(R.id.tvTitle);
            if (title != null && "记账提醒".contentEquals(title.getText())) {
                pops.add(view);
            }
        }
        assertEquals(1, pops.size());
        // A cache time of 0 shows the cached message was used up at unlock.
        assertEquals(0, new PushPrefs(mApp).getPushCacheTime());
    }

    /** The extend attributes of the first uploaded stat of that name and push channel. */
    private JSONObject awaitStat(String eventName, String pushChannel) throws Exception {
        // Flushes cached stats so they reach the backend before its logs are polled.
        StatAgent.postCache();
        return waitFor(() -> {
            for (String log : mBackend.logs("log/nuannuan/up")) {
                JSONObject event = JSON.parseObject(log);
                JSONObject extend = event.getJSONObject("event_info").getJSONObject("extend");
                if (eventName.equals(event.getString("event_name")) && pushChannel.equals(extend.getString("push_channel"))) {
                    return extend;
                }
            }
            return null;
        });
    }

    /** The next activity or service intent started for that class (others the app started are passed over). */
    private Intent nextStarted(boolean activity, Class<?> cls) {
        Intent intent;
        do {
            // Passes over intents for other classes; when the queue runs dry the assert fails
            // naming the expected class.
            intent = activity ? shadowOf(mApp).getNextStartedActivity() : shadowOf(mApp).getNextStartedService();
            assertNotNull(cls.getName() + " not started", intent);
        } while (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static String keyMessage() {
        JSONObject extra = new JSONObject();
        extra.put("key_message", MESSAGE);
        return extra.toJSONString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        // Up to 200 tries 50 ms apart, about ten seconds plus idling; null or Boolean.FALSE means
        // not yet, so the same helper serves boolean checks and lookups that return the found
        // object.
        for (int i = 0; i < 200; i++) {
            idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
