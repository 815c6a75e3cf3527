/*
 * Drives the chat tab of MainActivity against a new BackendStandIn for each test: setUp starts it,
 * points the API property at it, adds an accelerometer and logs in through AppRunner, and tearDown
 * destroys the activity and stops the backend. Each test opens the main screen with open(), which
 * finds the MainChatFragment and runs until the last bubble matches. It then acts through views,
 * posted EventBus events or direct backend calls and waits with waitFor. Bubbles and database rows
 * are turned into short strings by show(), so order and content are checked in one assertion, and
 * unreachable() moves the API property to a closed port to cause failures.
 */
package com.valrabex.account.components.main.page.main.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valrabex.account.AppRunner;
import com.valrabex.account.R;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.chat.page.main.modeler.db.AppDaoManager;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.main.page.main.chat.event.ChatMessageEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatCustomReplyEvent;
import com.valrabex.account.components.main.page.main.host.MainActivity;
import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.util.PushUtils;
import com.valrabex.account.util.EventBusUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The chat tab of the running app (TestNuanApp, MainActivity) for a user logged in with a robot through the React
 * stand-in, against the backend stand-in. Bubbles read as "u:"/"r:" + text (user/robot) or "tip" (date tips).
 */
@RunWith(RobolectricTestRunner.class)
public class MainChatFragmentTest {

    /**
     * Used both for the app's login and for the Authorization header of direct backend calls, so
     * both reach the same account.
     */
    private static final String TOKEN = "chat-token";
    /**
     * The robot's greeting on day one of a new account, the last bubble a normal open waits for.
     */
    private static final String GREETING = "r:今天是我们在一起的第1天";

    private BackendStandIn mBackend;
    private ActivityController<MainActivity> mMain;
    private MainChatFragment mChat;
    /**
     * Added to the sensor manager in setUp, before any activity registers a listener on it.
     */
    private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() throws Exception {
        mBackend = BackendStandIn.start(0);
        System.setProperty(HttpUtil.KEY_API_DOMAIN, mBackend.getDomain());
        shadowOf(sensors()).addSensor(mAccelerometer);
        // Runs before each test so every chat opens for a logged-in user.
        AppRunner.loginAs(mBackend, TOKEN, "2");
    }

    @After
    public void tearDown() {
        if (mMain != null) {
            // Null when a test has already destroyed the activity, so it isn't destroyed twice.
            mMain.pause().stop().destroy();
        }
        // Cleared so the next test's setUp sets the domain of its own backend.
        System.clearProperty(HttpUtil.KEY_API_DOMAIN);
        mBackend.stop();
    }

    /** Opens the main screen (it starts on the chat tab) and runs it until the last bubble starts with the text. */
    private void open(String lastBubble) {
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        // The fragment is found among the activity's fragments by type; get() throws if the chat
        // isn't attached.
        mChat = (MainChatFragment) mMain.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainChatFragment).findFirst().get();
        // With an empty text every last bubble matches, since startsWith("") is true, so open("")
        // returns as soon as the app has run once.
        waitFor(() -> last().startsWith(lastBubble));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Fails the test if the condition doesn't hold within 20,000 ms.
        assertTrue(AppRunner.runUntil(condition, 20000));
    }

    private static String show(Object o) {
        ChatMessage m = (ChatMessage) o;
        // Example: a robot message with content "hi" shows as "r:hi", and a local tip shows as
        // "tip" whatever its content.
        return m.isLocalTips() ? "tip" : (m.isRobotSend() ? "r:" : "u:") + m.getChatContent().getContent();
    }

    private List<String> bubbles() {
        List<String> out = new ArrayList<>();
        // Reads the adapter's list directly, so it reflects the data, not only the rows laid out
        // on screen.
        mChat.mMainChatAdapter.getDataList().forEach(o -> out.add(show(o)));
        return out;
    }

    private String last() {
        List<String> all = bubbles();
        // An empty string on an empty list, so callers' startsWith and equals checks don't throw.
        return all.isEmpty() ? "" : all.get(all.size() - 1);
    }

    private static List<String> stored() {
        List<String> out = new ArrayList<>();
        // Every row of the chat table, in the order loadAll returns them.
        AppDaoManager.getInstance().getDaoSession().getChatMessageDao().loadAll().forEach(m -> out.add(show(m)));
        return out;
    }

    private ChatMessage message(String shown) {
        // Takes the first bubble with that string; the error lists the current bubbles to show
        // what was there.
        return (ChatMessage) mChat.mMainChatAdapter.getDataList().stream().filter(o -> show(o).equals(shown))
                .findFirst().orElseThrow(() -> new AssertionError("no bubble " + shown + " in " + bubbles()));
    }

    /** The laid-out row of a bubble. */
    private View row(String shown) {
        // indexOf gets the same object message() took from the list.
        int position = mChat.mMainChatAdapter.getDataList().indexOf(message(shown));
        // Scrolled first so the row gets laid out; the holder goes through a one-element array
        // because a lambda can't assign a local.
        mChat.mExRecyclerView.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> (holder[0] = mChat.mExRecyclerView.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** The texts of the app's own toasts (NuanToast: a text view in a custom view). */
    private static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(AppRunner.app()).getShownToasts()) {
            // Only toasts with a ViewGroup view count, and the first child of that view must be
            // the TextView.
            if (toast.getView() instanceof ViewGroup) {
                out.add(((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString());
            }
        }
        return out;
    }

    /** A call to the stand-in as another device of the same user makes it. */
    private String backend(String pathAndQuery) throws IOException {
        // Sends the same bearer token as the app, so the backend treats the call as coming from
        // the same user.
        HttpURLConnection c = (HttpURLConnection) new URL(mBackend.getDomain() + pathAndQuery).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + TOKEN);
        // getInputStream throws on an error response, which fails the test; the body is read as
        // UTF-8.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The event note taking posts for a bill or menses record kept by the stand-in. */
    private ChatMessageEvent record(String pathAndQuery) throws IOException {
        ChatMessageEvent event = new ChatMessageEvent();
        // The data.list array of the backend's answer is turned into ChatMessage objects and
        // wrapped in the event note taking posts.
        event.setChatMessages(JSON.parseObject(backend(pathAndQuery)).getJSONObject("data").getJSONArray("list")
                .toJavaList(ChatMessage.class));
        return event;
    }

    /** Points the app at a port nobody listens on: the stand-in can't be reached. */
    private static void unreachable() throws IOException {
        // Binding to 0 gets a free port, and the socket is closed at the end of the try, so
        // nothing listens there when the app connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(HttpUtil.KEY_API_DOMAIN, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    private static SensorManager sensors() {
        return (SensorManager) AppRunner.app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** A robot message already in the chat database (scene 31), with reply options if given. */
    private static void storeRobotMessage(long id, String text, String... options) {
        // Chat type "1" and content type "1", created 60 s before now in seconds; with no options
        // the message is not multiple reply and its list is null.
        ChatMessage message = new ChatMessage();
        message.setId(id);
        message.setChatType("1");
        message.setSceneType("31");
        message.setCreateTime(System.currentTimeMillis() / 1000 - 60);
        message.setChatContent(new ChatContentMessage());
        message.getChatContent().setType("1");
        message.getChatContent().setContent(text);
        List<MultipleReplyChatContentMessage> replies = new ArrayList<>();
        for (String option : options) {
            MultipleReplyChatContentMessage reply = new MultipleReplyChatContentMessage();
            reply.setGrouptId(5);
            // From size + 1, so the first option gets reply id 1 and the second 2, all in group 5.
            reply.setReplyId(replies.size() + 1);
            reply.setContent(option);
            replies.add(reply);
        }
        message.setIsMuitpleReply(!replies.isEmpty());
        message.setMultipleReplyChatContentMessages(replies.isEmpty() ? null : replies);
        // Written straight into the database, so open() shows it from there, not from the backend.
        AppDaoManager.getInstance().getDaoSession().getChatMessageDao().insert(message);
    }

    @Test
    public void historyFromTheStandInWhenTheDbIsEmptyThenFromTheDbWithTheGreetingOfTheLogin() throws Exception {
        // The bill is added on the backend before open, so the history comes from it while the
        // local database is empty.
        backend("bill/billv2/add?price=12.5&cate_id=1&pay_type=2");
        // the React login of a user's first time
        AppRunner.react().invoke("ReactUserManagerModule", "login", "{\"token\":\"" + TOKEN + "\",\"is_first_login\":true}");
        open("r:欢迎回来！");

        // Tip, the bill, then the robot's summary of that one bill of 12.5; only the user's bill
        // is stored.
        assertEquals(List.of("tip", "u:餐饮 12.5", "r:欢迎回来！你已记账1笔，支出12.5元，收入0元"), bubbles());
        assertEquals(List.of("u:餐饮 12.5"), stored());
        // The first-login flag is cleared once that greeting has been shown.
        assertFalse(UserManager.get().getUser().getIsFirstLogin());

        // Reopened with a row in the database, the history is read from there and ends with the
        // normal greeting.
        mMain.pause().stop().destroy();
        open(GREETING);
        assertEquals(List.of("tip", "u:餐饮 12.5", GREETING), bubbles());
    }

    @Test
    public void withAnEmptyDbAndTheStandInUnreachableTheListStaysEmptyWithoutALoadError() throws Exception {
        // Cut off before open, so the history request fails on an empty database.
        unreachable();
        open("");
        // Read by name; waiting for the load-complete flag makes the empty list the final state,
        // not a loading one.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(mChat, "mIsChatMessageListLoadComplete"));
        // No toast: a failed load on an empty list shows no error.
        assertEquals(List.of(), toasts());
        assertTrue(bubbles().isEmpty());
    }

    @Test
    public void logoutClearsTheChatAndSaysGoodbyeOrTheThreeLocalGreetingsWhenNothingComesBack() throws Exception {
        open(GREETING);
        AppRunner.react().invoke("ReactUserManagerModule", "logout");
        // After logout the chat keeps only the robot's logout message, and the database is
        // emptied.
        waitFor(() -> last().startsWith("r:你已退出登录"));
        assertEquals(1, bubbles().size());
        assertTrue(stored().isEmpty());

        // A new login brings the greeting back before the backend is cut.
        AppRunner.loginAs(mBackend, TOKEN, "2");
        waitFor(() -> last().startsWith(GREETING));
        unreachable();
        AppRunner.react().invoke("ReactUserManagerModule", "logout");
        // With the backend unreachable, the second logout leaves three robot bubbles made locally.
        waitFor(() -> bubbles().size() == 3);
        assertTrue(bubbles().toString(), bubbles().stream().allMatch(b -> b.startsWith("r:")));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aBillFromNoteTakingAndAMensesRecordAreSentStoredAndAnswered() throws Exception {
        // Marks the first bill as already kept, so tapping the chat tab goes straight to note
        // taking.
        CommonPrefs.get().setNoteBillAdded();   // a user who has kept accounts before: no guide
        open(GREETING);
        mMain.get().findViewById(R.id.ivChat).performClick();   // the chat tab tapped again opens note taking
        Activity note = AppRunner.next(5000);
        // Amount field, 3, 0, confirm: a bill of 30 in the category note taking selects by
        // default.
        for (int key : new int[]{R.id.tvAmount, R.id.calc_3, R.id.calc_0, R.id.calc_confirm}) {
            note.findViewById(key).performClick();
        }
        waitFor(() -> last().equals("r:记好啦：支出 餐饮·早餐 30元，这是你记的第1笔账"));
        // 102 is the state this test sees after a send the backend took; the failure test below
        // sees 100 right after posting and 101 once the send failed.
        assertEquals(102, message("u:餐饮·早餐 30").getSendState());
        assertTrue(stored().containsAll(List.of("u:餐饮·早餐 30", last())));

        // The backend keeps the menses record, and its answer is posted as note taking would post
        // it.
        EventBusUtil.post(record("menses/mensesv2/add?cate_id=1&sub_cate_id=3&menses_day=2"));
        waitFor(() -> last().startsWith("r:记好啦：") && last().endsWith("今天是经期第2天"));
    }

    @Test
    public void aSendThatFailsShowsFailedBubblesAndTheFailedIconSendsAgainOnceTheStandInIsUp() throws Exception {
        open(GREETING);
        // The record is made while the backend is reachable; the event is posted only after it is
        // cut off.
        ChatMessageEvent bill = record("bill/billv2/add?price=8&cate_id=1&pay_type=2");
        unreachable();
        EventBusUtil.post(bill);
        // Checked right after posting, before the request has failed.
        assertEquals(100, message("u:餐饮 8").getSendState());
        waitFor(() -> message("u:餐饮 8").getSendState() == 101);
        assertEquals(List.of("消息发送失败，请重试！"), toasts());
        SendChatCustomReplyEvent reply = new SendChatCustomReplyEvent();
        reply.setRemarksText("你好呀");
        EventBusUtil.post(reply);
        // A custom reply sent while unreachable fails too and adds a second toast.
        waitFor(() -> toasts().size() == 2);

        // The domain is restored before the tap, so the resend from the failed icon reaches the
        // backend.
        System.setProperty(HttpUtil.KEY_API_DOMAIN, mBackend.getDomain());
        row("u:餐饮 8").findViewById(R.id.img_chat_right_layout_status_failed).performClick();
        waitFor(() -> last().startsWith("r:记好啦：支出 餐饮 8元"));
        assertEquals(102, message("u:餐饮 8").getSendState());
    }

    @Test
    public void anOptionPickedInTheReplyDialogIsSentForTheMessagesScene() throws Exception {
        // Stored before open, so the bubble is loaded from the database with its two options.
        storeRobotMessage(900L, "今天心情怎么样？", "很好", "一般");
        open(GREETING);

        row("r:今天心情怎么样？").findViewById(R.id.tvChatReply).performClick();
        waitFor(() -> mChat.getFragmentManager().findFragmentByTag("multiple_reply") != null);
        View dialog = ((DialogFragment) mChat.getFragmentManager().findFragmentByTag("multiple_reply")).getView();
        RecyclerView options = dialog.findViewById(R.id.rvMultipleReplyContent);
        // Position 1 is the second option.
        waitFor(() -> options.findViewHolderForAdapterPosition(1) != null);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.findViewById(R.id.tvSendMultipleReply).performClick();

        waitFor(() -> bubbles().contains("u:一般"));
        // The backend's chat list holds the option that was sent.
        assertTrue(backend("chat/chat/list?page=0&limit=50").contains("\"content\":\"一般\""));
        // The options are cleared from the robot message once answered.
        assertNull(message("r:今天心情怎么样？").getMultipleReplyChatContentMessages());
    }

    @Test
    public void aCustomReplyWithAPictureIsUploadedAndSent() throws Exception {
        open(GREETING);
        // The reply button of a robot message without options opens a reply activity with a
        // dialog.
        row(GREETING).findViewById(R.id.tvChatReply).performClick();
        Activity reply = AppRunner.next(5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etChatCustom)).setText("你好呀");
        dialog.findViewById(R.id.flPic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(reply).getNextStartedActivityForResult();
        File picture = File.createTempFile("reply", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picker's result is the file URI of the temp picture.
        shadowOf(reply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        dialog.findViewById(R.id.tvConfirm).performClick();

        waitFor(() -> last().equals("r:收到：你好呀"));
        assertTrue(reply.isFinishing());
        // The picture bubble is the one before the robot's answer, and its content is the uploaded
        // file's URL.
        String image = bubbles().get(bubbles().size() - 2);
        assertTrue(image, image.startsWith("u:https://file.app-assets.example/pic/"));
        // The backend's upload path is account-pic/ plus the part of the URL from pic/ on, which
        // must hold the same three bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, mBackend.upload("account-pic/" + image.substring(image.indexOf("pic/"))));
        assertTrue(bubbles().contains("u:你好呀"));
    }

    @Test
    public void aPushClickIsAnsweredInTheChat() throws Exception {
        open(GREETING);
        BasePushMessage<Object> push = new BasePushMessage<>();
        push.setSchema("sqkb://sqkb.com/push/chat/message?groupId=7");
        // Opens the push schema as a click on the notification would; the answer arrives in the
        // chat with scene 40.
        PushUtils.startActivityOnPushMsgClick(AppRunner.app(), push);

        waitFor(() -> last().equals("r:有新消息"));
        assertEquals("40", message("r:有新消息").getSceneType());
    }

    @Test
    public void aShakePlaysItsSoundAndAddsTheShakeMessage() throws Exception {
        open(GREETING);
        // 3 g on z, at timestamp 1 ns, counts as a shake.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mAccelerometer)
                .setTimestamp(1).setValues(new float[]{0, 0, 3 * SensorManager.GRAVITY_EARTH}).build());

        SoundPool sound = ReflectionHelpers.getField(mChat, "mSoundPool");
        assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.shake));
        waitFor(() -> last().equals("r:这是你第1次摇一摇"));

        // the page stops listening to the sensor when it is destroyed
        mMain.pause().stop().destroy();
        mMain = null;
        // The listener checked is the fragment's mShakeDetector field, read by name.
        assertFalse(shadowOf(sensors()).hasListener(ReflectionHelpers.getField(mChat, "mShakeDetector")));
    }

    @Test
    public void aConfirmedDeleteRemovesTheRobotMessageOrToastsWhenTheStandInRefuses() throws Exception {
        // A message known only to the local database, which the backend refuses to delete.
        storeRobotMessage(901L, "服务器上没有这条");
        open(GREETING);

        for (String bubble : new String[]{GREETING, "r:服务器上没有这条"}) {
            // The long press opens a popup whose first item is delete, and the dialog's left
            // button confirms it.
            row(bubble).findViewById(R.id.chatLefTextContent).performLongClick();
            ViewGroup menu = (ViewGroup) shadowOf(AppRunner.app()).getLatestPopupWindow().getContentView();
            menu.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnLeft).performClick();
            // Same wait in both rounds: after the first the greeting is gone and one row remains;
            // the refused second round leaves that row, so this holds at once and the refusal is
            // checked by the toast below.
            waitFor(() -> !bubbles().contains(GREETING) && stored().size() == 1);
        }

        waitFor(() -> toasts().contains("消息删除失败，请重试！"));
        assertEquals(List.of("r:服务器上没有这条"), stored());
        assertTrue(bubbles().contains("r:服务器上没有这条"));
        // The greeting was deleted on the backend as well.
        assertFalse(backend("chat/chat/list?page=0&limit=50").contains("今天是"));
    }

    @Test
    public void shareAsksForStorageThenShowsThePermissionModalWhenDeniedOrTheShareModalWhenAllowed() {
        open(GREETING);
        // Two rounds: the first denies storage and expects PermissionModal, the second sends no
        // denial and expects the share modal.
        for (String modal : new String[]{"PermissionModal", "CaptureScreenShareModal"}) {
            row(GREETING).findViewById(R.id.chatLefTextContent).performLongClick();
            AppRunner.click(AppRunner.find(shadowOf(AppRunner.app()).getLatestPopupWindow().getContentView(), "分享"));
            Activity prompt = AppRunner.next(5000); // utilcode's permission page asks for the storage group
            assertTrue(prompt.getClass().getName().startsWith("com.blankj.utilcode.util.UtilsTransActivity"));
            if (modal.equals("PermissionModal")) {
                ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
                shadowOf(AppRunner.app()).getNextStartedActivity();
                // One denied result for each requested permission, matching the request's length.
                int[] denied = new int[request.requestedPermissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            }
            // The modal is a React dialog, so its route is read from the root view's props.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && modal.equals(AppRunner.reactRoot(ShadowDialog
                    .getLatestDialog().getWindow().getDecorView()).getAppProperties().getString("routeName")));
            // Dismissed so the next round waits for a dialog of its own.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
