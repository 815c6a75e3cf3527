package com.valrabex.account.components.note.page.notetaking.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.ex.android.http.task.HttpTask;
import com.ex.android.http.task.HttpTaskClient;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.valrabex.account.R;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.note.domain.NoteMensesStatus;
import com.valrabex.account.components.core.business.note.event.mode.NoteSelectExpendModeCateEvent;
import com.valrabex.account.components.core.business.note.event.taking.NoteTakingBillCommitEvent;
import com.valrabex.account.components.core.business.note.manager.NoteManager;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.domain.user.Robot;
import com.valrabex.account.components.core.domain.user.User;
import com.valrabex.account.components.core.manager.deviceid.DeviceIdManager;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.components.main.page.main.chat.event.ChatMessageEvent;
import com.valrabex.account.components.note.page.noteremark.viewer.NoteRemarkActivity;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;
import com.valrabex.account.util.EventBusUtil;
import com.valrabex.account.util.FrescoInitUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteTakingActivityTest {

    private static final String TOKEN = "tok-note";

    private BackendStandIn mBackend;
    private final List<Object> mEvents = new ArrayList<>();

    @Subscribe
    public void onChatMessage(ChatMessageEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onBillCommit(NoteTakingBillCommitEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onSelectExpend(NoteSelectExpendModeCateEvent event) {
        mEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        mBackend = BackendStandIn.start(0);
        System.setProperty("account.api.domain", mBackend.getDomain());
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        DeviceIdManager.init(app);
        UserManager.init(app);
        NoteManager.init(app);
        CommonPrefs.init(app);
        HttpTask.setHttpTaskClient(HttpTaskClient.newHttpTaskClient(5, 10000, null));
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        FrescoInitUtil.initFrescoConfig(app);
        User user = new User();
        user.setUserId("1");
        user.setToken(TOKEN);
        user.setGender("1");
        UserManager.get().login(user);
        EventBusUtil.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtil.unregister(this);
        mBackend.stop();
        System.clearProperty("account.api.domain");
    }

    @Test
    public void billWithCategoryDateAndRemarkPictureIsCommittedOnce() throws Exception {
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        assertEquals("0.00", amountText(activity));
        assertTrue(activity.findViewById(R.id.tvExpendCate).isSelected());

        // category: the 交通 tab, then its sub category 打车
        click(find(activity.findViewById(R.id.epvExpend), "交通"));
        click(find(activity.findViewById(R.id.epvExpend), "打车"));
        assertEquals("打车", ((TextView) activity.findViewById(R.id.tvAmountDesc)).getText().toString());
        assertTrue(activity.findViewById(R.id.calc).isShown());

        // amount
        keys(activity, R.id.calc_1, R.id.calc_2, R.id.calc_point, R.id.calc_5, R.id.calc_add, R.id.calc_3);
        assertEquals("12.5+3", amountText(activity));

        // date: a day of another month in the picker
        ViewGroup actionRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calc)).getChildAt(0);
        TextView tvDate = (TextView) actionRow.getChildAt(0);
        click(tvDate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup picker = dialog.findViewById(R.id.glcvPicker);
        NumberPicker month = (NumberPicker) picker.getChildAt(1);
        int oldMonth = month.getValue();
        int newMonth = oldMonth == 1 ? 2 : oldMonth - 1;
        month.setValue(newMonth);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, oldMonth, newMonth);
        click(dialog.findViewById(R.id.tvConfirm));
        String pickedDate = tvDate.getText().toString();
        assertEquals(newMonth, Integer.parseInt(pickedDate.substring(0, 2)));

        // remark with a picture, in the remark page
        click(actionRow.getChildAt(1));
        Intent remarkIntent = shadowOf(activity).getNextStartedActivity();
        NoteRemarkActivity remark = Robolectric.buildActivity(NoteRemarkActivity.class, remarkIntent).setup().get();
        Dialog remarkDialog = ShadowDialog.getLatestDialog();
        ((EditText) remarkDialog.findViewById(R.id.etRemark)).setText("出差");
        click(remarkDialog.findViewById(R.id.flPicDiv));
        ShadowActivity.IntentForResult pick = shadowOf(remark).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File pic = File.createTempFile("receipt", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(remark).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        click(remarkDialog.findViewById(R.id.tvConfirm));
        assertTrue(remark.isFinishing());
        assertEquals("出差", ((TextView) ((ViewGroup) actionRow.getChildAt(1)).getChildAt(0)).getText().toString());

        // confirm folds 12.5+3, the second confirm commits
        keys(activity, R.id.calc_confirm);
        assertEquals("15.50", amountText(activity));
        keys(activity, R.id.calc_confirm);
        waitFor(activity::isFinishing);

        List<JSONObject> bills = mBackend.bills(TOKEN);
        assertEquals(1, bills.size());
        JSONObject bill = bills.get(0);
        assertEquals(0, bill.getBigDecimal("price").compareTo(new java.math.BigDecimal("15.50")));
        assertEquals("2", bill.getString("cate_id"));
        assertEquals("202", bill.getString("sub_cate_id"));
        assertEquals("出差", bill.getString("remarks_text"));
        long offset = TimeZone.getDefault().getRawOffset() - 28800000L;
        assertEquals(pickedDate, CalendarUtil.formatMMdd(bill.getLong("bill_date") * 1000 - offset));
        String picName = bill.getString("remarks_img").replaceFirst("^https://[^/]+/", "");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, mBackend.upload("account-pic/" + picName));

        assertEquals(2, mEvents.size());
        assertTrue(mEvents.get(0) instanceof NoteTakingBillCommitEvent);
        assertFalse(((ChatMessageEvent) mEvents.get(1)).getChatMessages().isEmpty());
        assertTrue(CommonPrefs.get().isNoteBillAdd());
        NoteCate star = NoteManager.get().getNoteBillUserStarCateList().get(0);
        assertEquals("2", star.getCateId());
        assertEquals("202", star.getSubCateId());
    }

    @Test
    public void amountZeroIsRefusedAndAFailedCommitKeepsThePage() throws Exception {
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        click(activity.findViewById(R.id.tvAmount));
        keys(activity, R.id.calc_0, R.id.calc_confirm);
        assertEquals("输入金额不能为0", ShadowToast.getTextOfLatestToast());

        mBackend.stop();
        keys(activity, R.id.calc_reset, R.id.calc_5, R.id.calc_confirm);
        waitFor(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(activity.isPostNoteLoading());
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void calculatorKeepsSevenIntegerDigitsTwoDecimalsAndOneOperator() {
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        click(activity.findViewById(R.id.tvAmount));
        keys(activity, R.id.calc_1, R.id.calc_2, R.id.calc_3, R.id.calc_4, R.id.calc_5, R.id.calc_6, R.id.calc_7);
        keys(activity, R.id.calc_8);
        assertEquals("金额太大，放不下啦", ShadowToast.getTextOfLatestToast());
        keys(activity, R.id.calc_point, R.id.calc_1, R.id.calc_2, R.id.calc_3);
        assertEquals("1234567.12", amountText(activity));
        keys(activity, R.id.calc_back);
        assertEquals("1234567.1", amountText(activity));
        keys(activity, R.id.calc_reset);
        assertEquals("0.00", amountText(activity));

        keys(activity, R.id.calc_5, R.id.calc_add, R.id.calc_sub, R.id.calc_3);
        assertEquals("5-3", amountText(activity));
        keys(activity, R.id.calc_add);
        assertEquals("2.00+", amountText(activity));
        keys(activity, R.id.calc_confirm);
        assertEquals("2.00", amountText(activity));
        assertTrue(mBackend.bills(TOKEN).isEmpty());
    }

    @Test
    public void mensesRecordNeedsAConfigAndSendsTheFlowRating() throws Exception {
        loginWoman();
        NoteManager.get().saveMensesConfig(null);
        NoteTakingActivity unset = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        click(unset.findViewById(R.id.tvMensesCate));
        click(find(unset.findViewById(R.id.mpvMenses), "流量"));
        assertNotNull(shadowOf(unset).getNextStartedActivity());

        NoteMensesConfig config = new NoteMensesConfig();
        config.setAvgMensesDays(5);
        config.setAvgCycleDays(28);
        NoteManager.get().saveMensesConfig(config);
        // the period started 36 hours ago: day 2
        request("menses/mensesv2/add?cate_id=1&menses_stat=1&menses_date=" + (System.currentTimeMillis() / 1000 - 36 * 3600));
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        View menses = activity.findViewById(R.id.mpvMenses);
        click(activity.findViewById(R.id.tvMensesCate));
        waitFor(() -> {
            click(find(menses, "流量"));
            return find(menses, "确定") != null;
        });
        assertNotNull(find(menses, "正常"));
        click(find(menses, "确定"));
        waitFor(activity::isFinishing);

        ChatMessageEvent event = (ChatMessageEvent) mEvents.get(0);
        assertEquals("2", event.getMensesCyclerDay());
        assertEquals(String.valueOf(NoteMensesStatus.MENSES_STATUS_ING), event.getMensesStatus());
        JSONObject sent = JSON.parseObject(request("menses/personStatus/mensesCount?count=1"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("3", sent.getString("cate_id"));
        assertEquals("3", sent.getString("sub_cate_id"));
        assertEquals("2", sent.getString("menses_day"));
    }

    @Test
    public void selectModeTapPostsTheCategoryAndCloses() {
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_SELECT_EXPEND);
        assertFalse(activity.findViewById(R.id.llActionDiv).isShown());
        click(find(activity.findViewById(R.id.epvExpend), "早餐"));
        assertEquals(1, mEvents.size());
        NoteSelectExpendModeCateEvent event = (NoteSelectExpendModeCateEvent) mEvents.get(0);
        assertEquals("1", event.getCateId());
        assertEquals("101", event.getSubCateId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideShowsTheRobotAndATapOutsideCloses() {
        Robot robot = new Robot();
        robot.setRobotNickName("小账");
        UserManager.get().updateRobot(robot);
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL_GUIDE);
        assertEquals("小账", ((TextView) activity.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("现在记账，就能收到我的回复哦！", ((TextView) activity.findViewById(R.id.tvMsg)).getText().toString());

        click((View) activity.findViewById(R.id.llActionPanelDiv).getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    private void loginWoman() {
        User user = UserManager.get().getUser();
        user.setGender("2");
        UserManager.get().login(user);
    }

    private String request(String pathAndQuery) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(mBackend.getDomain() + pathAndQuery).openConnection();
        conn.setRequestProperty("Authorization", "Bearer " + TOKEN);
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private NoteTakingActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteTakingActivity.class);
        intent.putExtra("launcher", NoteTakingLauncher.newInstance(mode));
        NoteTakingActivity activity = Robolectric.buildActivity(NoteTakingActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String amountText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvAmount)).getText().toString();
    }

    private static void keys(Activity activity, int... ids) {
        for (int id : ids) {
            click(activity.findViewById(id));
        }
    }

    private static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    /** The shown view with this text, or the item view that takes the click for it. */
    private static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.nanoTime() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(met);
    }
}
