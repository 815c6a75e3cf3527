package com.valrabex.account.components.main.page.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.ex.android.http.task.HttpTask;
import com.ex.android.http.task.HttpTaskClient;
import com.valrabex.account.R;
import com.valrabex.account.app.NuanApp;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.chat.page.main.modeler.db.AppDaoManager;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatContentMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.ChatMessage;
import com.valrabex.account.components.chat.page.main.modeler.domain.MultipleReplyChatContentMessage;
import com.valrabex.account.components.core.business.user.event.UserEventUtil;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.main.page.main.chat.event.ChatMessageEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatPushReplyEvent;
import com.valrabex.account.components.main.page.main.chat.viewer.ChatCustomReplyActivity;
import com.valrabex.account.components.main.page.main.chat.viewer.ChatCustomReplyLauncher;
import com.valrabex.account.util.EventBusUtil;
import com.valrabex.account.util.FrescoInitUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The chat tab against the backend stand-in, hosted in a plain activity with what NuanApp sets up.
 * Bubbles are read as "u:"/"r:" + text (user/robot) or "tip" (date tips).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainChatFragmentTest {

    private static final String TOKEN = "tok-chat";

    private BackendStandIn server;
    private ActivityController<FragmentActivity> host;
    private MainChatFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0);
        System.setProperty("account.api.domain", server.getDomain());
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(NuanApp.class, "sContext", app);
        Utils.init(app);
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        FrescoInitUtil.initFrescoConfig(app);
        UserManager.init(app);
        CommonPrefs.init(app);
        HttpTask.setHttpTaskClient(HttpTaskClient.newHttpTaskClient(5, 10000, null));
        AppDaoManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        AppDaoManager.closeConnection();
        System.clearProperty("account.api.domain");
        server.stop();
    }

    private void login(boolean firstLogin) {
        User user = new User();
        user.setUserId("1");
        user.setToken(TOKEN);
        user.setNickName("Me");
        user.setIsFirstLogin(firstLogin);
        UserManager.get().login(user);
    }

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class);
        host.get().setTheme(R.style.AppTheme);
        fragment = new MainChatFragment();
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper (and lets the workers answer) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static String show(Object o) {
        ChatMessage m = (ChatMessage) o;
        if (m.isLocalTips()) {
            return "tip";
        }
        return (m.isRobotSend() ? "r:" : "u:") + m.getChatContent().getContent();
    }

    private List<String> bubbles() {
        List<String> out = new ArrayList<>();
        for (Object o : fragment.mMainChatAdapter.getDataList()) {
            out.add(show(o));
        }
        return out;
    }

    private String last() {
        List<String> all = bubbles();
        return all.isEmpty() ? "" : all.get(all.size() - 1);
    }

    private static String toastText() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    private static List<String> stored() {
        List<String> out = new ArrayList<>();
        for (ChatMessage m : AppDaoManager.getInstance().getDaoSession().getChatMessageDao().loadAll()) {
            out.add(show(m));
        }
        return out;
    }

    private ChatMessage message(String shown) {
        for (Object o : fragment.mMainChatAdapter.getDataList()) {
            if (show(o).equals(shown)) {
                return (ChatMessage) o;
            }
        }
        throw new AssertionError("no bubble " + shown + " in " + bubbles());
    }

    /** The laid-out row of a bubble. */
    private View row(String shown) throws InterruptedException {
        int position = fragment.mMainChatAdapter.getDataList().indexOf(message(shown));
        fragment.mExRecyclerView.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> (holder[0] = fragment.mExRecyclerView.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** A call to the stand-in as another client of the same user would make it (e.g. note taking). */
    private String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getDomain() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + TOKEN);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The user's messages of a bill or menses record, as note taking gets them from the stand-in. */
    private List<ChatMessage> record(String path, String form) throws Exception {
        return JSON.parseObject(call(path, form)).getJSONObject("data").getJSONArray("list").toJavaList(ChatMessage.class);
    }

    /** A robot message already in the chat database (scene 31), with reply options if given. */
    private static void storeRobotMessage(long id, String text, String... options) {
        ChatMessage message = new ChatMessage();
        message.setId(id);
        message.setChatType("1");
        message.setSceneType("31");
        message.setCreateTime(System.currentTimeMillis() / 1000 - 60);
        ChatContentMessage content = new ChatContentMessage();
        content.setType("1");
        content.setContent(text);
        message.setChatContent(content);
        List<MultipleReplyChatContentMessage> replies = new ArrayList<>();
        for (String option : options) {
            MultipleReplyChatContentMessage reply = new MultipleReplyChatContentMessage();
            reply.setGrouptId(5);
            reply.setReplyId(replies.size() + 1);
            reply.setContent(option);
            replies.add(reply);
        }
        if (!replies.isEmpty()) {
            message.setIsMuitpleReply(true);
            message.setMultipleReplyChatContentMessages(replies);
        }
        AppDaoManager.getInstance().getDaoSession().getChatMessageDao().insert(message);
    }

    /** Points the app at a port nobody listens on. */
    private static void serverDown() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("account.api.domain", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    private void postRecord(List<ChatMessage> messages, String scene) {
        ChatMessageEvent event = new ChatMessageEvent();
        for (ChatMessage m : messages) {
            m.setSceneType(scene);
        }
        event.setChatMessages(messages);
        EventBusUtil.post(event);
    }

    @Test
    public void job1_openLoggedInLoadsHistoryFromServerStoresItThenGreets() throws Exception {
        record("bill/billv2/add", "price=12.5&cate_id=1&pay_type=2");
        login(true);

        open();
        waitFor(() -> last().startsWith("r:欢迎回来！你已记账1笔"));

        assertEquals(Arrays.asList("tip", "u:餐饮 12.5", "r:欢迎回来！你已记账1笔，支出12.5元，收入0元"), bubbles());
        assertEquals(Arrays.asList("u:餐饮 12.5"), stored());
        assertFalse(UserManager.get().getUser().getIsFirstLogin());
    }

    @Test
    public void job2_logoutClearsDbAndListThenSaysGoodbyeOrTheLocalGreetings() throws Exception {
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是我们在一起的第1天"));
        assertEquals(1, stored().size());

        UserManager.get().logout();
        UserEventUtil.postUserLoginStateChangeEvent();
        waitFor(() -> last().startsWith("r:你已退出登录"));
        assertEquals(1, bubbles().size());
        assertTrue(stored().isEmpty());

        serverDown();
        UserEventUtil.postUserLoginStateChangeEvent();
        waitFor(() -> bubbles().size() == 3);
        assertTrue(bubbles().toString(), bubbles().stream().allMatch(b -> b.startsWith("r:")));
    }

    @Test
    public void job3_billAndMensesFromNoteTakingAreSentStoredAndAnswered() throws Exception {
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是"));

        List<ChatMessage> bill = record("bill/billv2/add", "price=30&cate_id=2&pay_type=2&remarks_text=打车");
        postRecord(bill, "10");
        assertEquals(100, message("u:交通 30 打车").getSendState());
        waitFor(() -> last().equals("r:记好啦：支出 交通 30元，这是你记的第1笔账"));
        assertEquals(102, message("u:交通 30 打车").getSendState());
        assertTrue(stored().contains("r:记好啦：支出 交通 30元，这是你记的第1笔账"));

        postRecord(record("menses/mensesv2/add", "cate_id=1&sub_cate_id=3&menses_day=2"), "20");
        waitFor(() -> last().startsWith("r:记好啦：") && last().endsWith("今天是经期第2天"));
    }

    @Test
    public void job4_failedSendShowsFailedBubbleAndItsIconSendsAgain() throws Exception {
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是"));
        List<ChatMessage> bill = record("bill/billv2/add", "price=8&cate_id=1&pay_type=2");

        serverDown();
        postRecord(bill, "10");
        waitFor(() -> message("u:餐饮 8").getSendState() == 101);
        assertEquals("消息发送失败，请重试！", toastText());

        System.setProperty("account.api.domain", server.getDomain());
        row("u:餐饮 8").findViewById(R.id.img_chat_right_layout_status_failed).performClick();
        waitFor(() -> last().startsWith("r:记好啦：支出 餐饮 8元"));
        assertEquals(102, message("u:餐饮 8").getSendState());
    }

    @Test
    public void job5_optionPickedInTheReplyDialogIsSentForItsScene() throws Exception {
        storeRobotMessage(900L, "今天心情怎么样？", "很好", "一般");
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是"));

        row("r:今天心情怎么样？").findViewById(R.id.tvChatReply).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) fragment.getFragmentManager().findFragmentByTag("multiple_reply");
        RecyclerView list = dialog.getView().findViewById(R.id.rvMultipleReplyContent);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.getView().findViewById(R.id.tvSendMultipleReply).performClick();

        waitFor(() -> bubbles().contains("u:一般"));
        assertTrue(call("chat/chat/list", "page=0&limit=50").contains("\"content\":\"一般\""));
        assertEquals(null, message("r:今天心情怎么样？").getMultipleReplyChatContentMessages());
    }

    @Test
    public void job6_customReplyWithPictureIsUploadedAndSent() throws Exception {
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是"));
        File picture = File.createTempFile("reply", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        Intent intent = new Intent().putExtra("launcher", ChatCustomReplyLauncher.newInstance().setChatCustomText("你好呀"));
        ChatCustomReplyActivity reply = Robolectric.buildActivity(ChatCustomReplyActivity.class, intent).setup().get();
        reply.setRemarkDialogAlbumPicUri(picture.getPath());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();

        waitFor(() -> last().equals("r:收到：你好呀"));
        String image = bubbles().get(bubbles().size() - 2);
        assertTrue(image, image.startsWith("u:https://file.app-assets.example/pic/"));
        assertTrue(bubbles().contains("u:你好呀"));
        assertTrue(reply.isFinishing());
        String object = image.substring("u:https://file.app-assets.example/".length());
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, server.upload("account-pic/" + object)));
    }

    @Test
    public void job7_pushClickIsAnsweredInTheChat() throws Exception {
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是"));

        SendChatPushReplyEvent event = new SendChatPushReplyEvent();
        event.setGroupId("7");
        EventBusUtil.post(event);

        waitFor(() -> last().equals("r:有新消息"));
        assertEquals("40", message("r:有新消息").getSceneType());
    }

    @Test
    public void job8_shakePlaysItsSoundAndAddsTheShakeMessage() throws Exception {
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是"));

        fragment.onShake();
        ShadowSoundPool sound = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(fragment, "mSoundPool"));
        assertTrue(sound.wasResourcePlayed(R.raw.shake));
        waitFor(() -> last().equals("r:这是你第1次摇一摇"));
    }

    @Test
    public void job9_longPressDeleteConfirmedRemovesTheRobotMessageOrToastsWhenRefused() throws Exception {
        storeRobotMessage(901L, "服务器上没有这条");
        login(false);
        open();
        waitFor(() -> last().startsWith("r:今天是"));
        String greeting = last();

        for (String bubble : new String[]{greeting, "r:服务器上没有这条"}) {
            row(bubble).findViewById(R.id.chatLefTextContent).performLongClick();
            ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnLeft).performClick();
            waitFor(() -> !bubbles().contains(greeting) && stored().size() == 1);
        }

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("消息删除失败，请重试！", toastText());
        assertEquals(Arrays.asList("r:服务器上没有这条"), stored());
        assertTrue(bubbles().contains("r:服务器上没有这条"));
        assertFalse(call("chat/chat/list", "page=0&limit=50").contains("今天是"));
    }

    @Test
    public void openWithServerDownAndNoHistoryShowsAnEmptyListWithoutLoadError() throws Exception {
        login(false);
        serverDown();
        open();
        waitFor(() -> ReflectionHelpers.<Boolean>getField(fragment, "mIsChatMessageListLoadComplete"));

        assertEquals(null, ShadowToast.getLatestToast());
        assertTrue(bubbles().isEmpty());
    }
}
