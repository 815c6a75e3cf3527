/*
 * Drives NoteTakingActivity in the running app for a user logged in as TOKEN with gender "2". The
 * page is opened through NoteTakingLauncher from the MainActivity built in setup. Tests click the
 * calculator keys, category pickers, date dialog and remark page. They then check what
 * BackendStandIn received, through bills, upload or direct HTTP requests, and look for the text
 * the chat tab shows on mMain. Helpers open the page and the remark page, press keys in order and
 * read the amount. Teardown stops the backend that setup started.
 */
package com.valrabex.account.components.note.page.notetaking.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.valrabex.account.AppRunner;
import com.valrabex.account.R;
import com.valrabex.account.backend.BackendStandIn;
import com.valrabex.account.components.core.business.note.domain.NoteMensesStatus;
import com.valrabex.account.components.core.business.note.manager.NoteManager;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.main.page.main.host.MainActivity;
import com.valrabex.account.components.note.page.noteremark.viewer.NoteRemarkActivity;
import com.valrabex.account.components.note.page.notetaking.NoteTakingLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TimeZone;

/**
 * Note taking in the running app (NuanApp, a logged-in woman), opened from the main screen's chat tab, against the
 * backend stand-in; the chat tab shows what is committed.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteTakingActivityTest {

    /**
     * The same token logs in, finds the stored bills and signs direct requests.
     */
    private static final String TOKEN = "tok-note";

    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = BackendStandIn.start(0);
        System.setProperty(HttpUtil.KEY_API_DOMAIN, mBackend.getDomain());
        AppRunner.loginAs(mBackend, TOKEN, "2");
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUtil.KEY_API_DOMAIN);
        mBackend.stop();
    }

    @Test
    public void billWithCategoryDateAndRemarkPictureIsCommittedOnceAndTheChatAnswers() throws Exception {
        // no bill yet: a repeat tap on the chat tab opens the page with the robot's guide; a tap outside closes it
        AppRunner.click(mMain.findViewById(R.id.ivChat));
        // AppRunner.next waits for the page the tap started.
        NoteTakingActivity guide = (NoteTakingActivity) AppRunner.next(5000);
        assertEquals("小账", ((TextView) guide.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("现在记账，就能收到我的回复哦！", ((TextView) guide.findViewById(R.id.tvMsg)).getText().toString());
        // The parent of the action panel is the area around it, so this click lands outside the
        // panel.
        AppRunner.click((View) guide.findViewById(R.id.llActionPanelDiv).getParent());
        assertTrue(AppRunner.runUntil(guide::isFinishing, 2000));

        // A fresh page starts at 0.00 with the expense category selected.
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        assertEquals("0.00", amountText(activity));
        assertTrue(activity.findViewById(R.id.tvExpendCate).isSelected());

        // category: the 交通 tab, then its sub category 打车
        AppRunner.click(AppRunner.shown(activity.findViewById(R.id.epvExpend), "交通"));
        AppRunner.click(AppRunner.shown(activity.findViewById(R.id.epvExpend), "打车"));
        // The description under the amount takes the chosen sub category's name.
        assertEquals("打车", ((TextView) activity.findViewById(R.id.tvAmountDesc)).getText().toString());
        // The expression is shown as typed, "12.5+3", and is not evaluated until confirm or
        // another operator.
        keys(activity, R.id.calc_1, R.id.calc_2, R.id.calc_point, R.id.calc_5, R.id.calc_add, R.id.calc_3);
        assertEquals("12.5+3", amountText(activity));

        // date: a day of another month in the picker
        ViewGroup actionRow = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calc)).getChildAt(0);
        TextView tvDate = (TextView) actionRow.getChildAt(0);
        AppRunner.click(tvDate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The month picker is child 1 of glcvPicker.
        NumberPicker month = (NumberPicker) ((ViewGroup) dialog.findViewById(R.id.glcvPicker)).getChildAt(1);
        int oldMonth = month.getValue();
        // The new month always differs from the old one: 1 becomes 2, and 7 becomes 6.
        int newMonth = oldMonth == 1 ? 2 : oldMonth - 1;
        month.setValue(newMonth);
        // NumberPicker.setValue does not notify its listener, so the change listener is called by
        // hand.
        shadowOf(month).getOnValueChangeListener().onValueChange(month, oldMonth, newMonth);
        AppRunner.click(dialog.findViewById(R.id.tvConfirm));
        String pickedDate = tvDate.getText().toString();
        // The picked date starts with the two-digit month, as formatMMdd writes it.
        assertEquals(newMonth, Integer.parseInt(pickedDate.substring(0, 2)));

        // remark with a picture; opened again it shows both, and a cancelled pick keeps the picture silently
        File pic = File.createTempFile("receipt", ".png");
        // These four bytes are compared later with the uploaded file.
        Files.write(pic.toPath(), new byte[]{1, 2, 3, 4});
        Dialog remark = remark(actionRow, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        ((EditText) remark.findViewById(R.id.etRemark)).setText("出差");
        AppRunner.click(remark.findViewById(R.id.tvConfirm));
        TextView remarkChip = (TextView) ((ViewGroup) actionRow.getChildAt(1)).getChildAt(0);
        assertEquals("出差", remarkChip.getText().toString());
        // The toast count is saved so the test can show that the cancelled pick adds no toast.
        int toasts = ShadowToast.shownToastCount();
        // A cancelled pick with no data must keep the remark text and the picture already chosen.
        remark = remark(actionRow, Activity.RESULT_CANCELED, null);
        assertEquals("出差", ((EditText) remark.findViewById(R.id.etRemark)).getText().toString());
        AppRunner.click(remark.findViewById(R.id.tvConfirm));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // confirm folds 12.5+3, the second confirm commits
        keys(activity, R.id.calc_confirm);
        // 12.5+3 folds to 15.5, shown with two decimals.
        assertEquals("15.50", amountText(activity));
        keys(activity, R.id.calc_confirm);
        assertTrue(AppRunner.runUntil(activity::isFinishing, 10000));

        // Exactly one stored bill shows the second confirm committed only once.
        assertEquals(1, mBackend.bills(TOKEN).size());
        JSONObject bill = mBackend.bills(TOKEN).get(0);
        // compareTo ignores scale, so a stored 15.5 still equals 15.50.
        assertEquals(0, bill.getBigDecimal("price").compareTo(new BigDecimal("15.50")));
        assertEquals("2", bill.getString("cate_id"));
        assertEquals("202", bill.getString("sub_cate_id"));
        assertEquals("出差", bill.getString("remarks_text"));
        // bill_date is in seconds and is turned into milliseconds. Then the default zone's raw
        // offset minus 28800000 ms (8 hours) is taken off. Under UTC that offset is -28800000, so
        // 8 hours are added before formatting as MMdd.
        long offset = TimeZone.getDefault().getRawOffset() - 28800000L;
        assertEquals(pickedDate, CalendarUtil.formatMMdd(bill.getLong("bill_date") * 1000 - offset));
        // Removing the scheme and host leaves the object name, which the backend stores under
        // "account-pic/".
        String picName = bill.getString("remarks_img").replaceFirst("^https://[^/]+/", "");
        assertArrayEquals(new byte[]{1, 2, 3, 4}, mBackend.upload("account-pic/" + picName));
        String answer = "记好啦：支出 交通·打车 15.5元，这是你记的第1笔账";
        // On timeout, the chat tab's current texts become the failure message.
        assertTrue(AppRunner.screenTexts(mMain).toString(),
                AppRunner.runUntil(() -> AppRunner.screenTexts(mMain).contains(answer), 20000));
        // The sub category just used becomes the first starred one.
        assertEquals("202", NoteManager.get().getNoteBillUserStarCateList().get(0).getSubCateId());
        // a bill added: the repeat tap opens the page without the guide
        AppRunner.click(mMain.findViewById(R.id.ivChat));
        // With a bill stored, the page opens without the nickname view of the guide.
        assertNull(AppRunner.next(5000).findViewById(R.id.tvNickName));
    }

    @Test
    public void calculatorKeepsSevenIntegerDigitsTwoDecimalsOneOperatorAndRefusesZero() {
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        AppRunner.click(activity.findViewById(R.id.tvAmount));
        // Seven integer digits are accepted; the eighth is refused with a toast and not added.
        keys(activity, R.id.calc_1, R.id.calc_2, R.id.calc_3, R.id.calc_4, R.id.calc_5, R.id.calc_6, R.id.calc_7);
        keys(activity, R.id.calc_8);
        assertEquals("金额太大，放不下啦", ShadowToast.getTextOfLatestToast());
        // After the point only two decimals are kept, so the 3 is dropped.
        keys(activity, R.id.calc_point, R.id.calc_1, R.id.calc_2, R.id.calc_3);
        assertEquals("1234567.12", amountText(activity));
        // Back removes one character, leaving one decimal.
        keys(activity, R.id.calc_back);
        assertEquals("1234567.1", amountText(activity));
        keys(activity, R.id.calc_reset);
        assertEquals("0.00", amountText(activity));
        // The operand after an operator has the same seven-digit limit.
        keys(activity, R.id.calc_5, R.id.calc_add, R.id.calc_1, R.id.calc_2, R.id.calc_3, R.id.calc_4, R.id.calc_5, R.id.calc_6, R.id.calc_7);
        int toasts = ShadowToast.shownToastCount();
        keys(activity, R.id.calc_8);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("5+1234567", amountText(activity));
        keys(activity, R.id.calc_reset);

        // An operator pressed right after another replaces it, so 5+ becomes 5-.
        keys(activity, R.id.calc_5, R.id.calc_add, R.id.calc_sub, R.id.calc_3);
        assertEquals("5-3", amountText(activity));
        // A further operator evaluates the pending 5-3 to 2 and shows 2.00 followed by the new
        // operator.
        keys(activity, R.id.calc_add);
        assertEquals("2.00+", amountText(activity));
        // Confirm here drops the trailing operator and leaves the page open.
        keys(activity, R.id.calc_confirm);
        assertEquals("2.00", amountText(activity));
        // A zero amount is refused on confirm with a toast, the page stays open, and nothing is
        // sent.
        keys(activity, R.id.calc_reset, R.id.calc_0, R.id.calc_confirm);
        assertEquals("输入金额不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(mBackend.bills(TOKEN).isEmpty());
    }

    @Test
    public void aFailedCommitToastsAndKeepsThePage() {
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        // The page is already open, so only the commit meets the stopped server.
        mBackend.stop();
        keys(activity, R.id.tvAmount, R.id.calc_5, R.id.calc_confirm);

        assertTrue(AppRunner.runUntil(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(activity.isFinishing());
        // The loading flag must be cleared after the failure so that another confirm can be tried.
        assertFalse(activity.isPostNoteLoading());
    }

    @Test
    public void mensesRecordNeedsTheSettingThenSendsTheFlowRating() throws Exception {
        // With no menses settings saved, choosing flow opens the React settings page instead.
        NoteTakingActivity unset = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        AppRunner.click(unset.findViewById(R.id.tvMensesCate));
        AppRunner.click(AppRunner.shown(unset.findViewById(R.id.mpvMenses), "流量"));
        Activity setting = AppRunner.next(5000);
        assertTrue(AppRunner.screenTexts(setting).get(0).contains("MenstruationSetting"));

        // the setting page saves the config as its JS does; the period started 36 hours ago: day 2
        AppRunner.react().invoke("ReactNoteManagerModule", "saveNoteMensesConfig", "{\"avg_menses_days\":5,\"avg_cycle_days\":28}");
        // menses_date is in seconds: now minus 36 × 3600 = 129600 seconds.
        request("menses/mensesv2/add?cate_id=1&menses_stat=1&menses_date=" + (System.currentTimeMillis() / 1000 - 36 * 3600));
        NoteTakingActivity activity = open(NoteTakingLauncher.OPEN_MODE_TAKING_ALL);
        View menses = activity.findViewById(R.id.mpvMenses);
        AppRunner.click(activity.findViewById(R.id.tvMensesCate));
        // the flow tab opens once the last records are in
        assertTrue(AppRunner.runUntil(() -> {
            // The flow tab is tapped again on each poll, because it opens only after the last
            // records load.
            AppRunner.click(AppRunner.find(menses, "流量"));
            return AppRunner.find(menses, "确定") != null;
        }, 10000));
        // The flow picker opens with the normal level shown.
        assertNotNull(AppRunner.find(menses, "正常"));
        AppRunner.click(AppRunner.find(menses, "确定"));
        assertTrue(AppRunner.runUntil(activity::isFinishing, 10000));

        // Reads the latest record back from the backend: the first entry of data.list.
        JSONObject sent = JSON.parseObject(request("menses/personStatus/mensesCount?count=1"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("3", sent.getString("cate_id"));
        assertEquals("3", sent.getString("sub_cate_id"));
        assertEquals("2", sent.getString("menses_day"));
        assertEquals(NoteMensesStatus.MENSES_STATUS_ING, sent.getIntValue("menses_status"));
        String answer = "记好啦：流量 3级，今天是经期第2天";
        assertTrue(AppRunner.screenTexts(mMain).toString(),
                AppRunner.runUntil(() -> AppRunner.screenTexts(mMain).contains(answer), 20000));
    }

    /** Note taking as the chat tab opens it from the main screen. */
    private NoteTakingActivity open(int mode) {
        // Starts the page from mMain and returns the activity that AppRunner.next sees started.
        NoteTakingLauncher.newInstance(mode).startActivity(mMain);
        return (NoteTakingActivity) AppRunner.next(5000);
    }

    /** The remark page from the calculator's remark chip, its picture picker answered with this result. */
    private static Dialog remark(ViewGroup actionRow, int pickResult, Intent pickData) {
        AppRunner.click(actionRow.getChildAt(1));
        NoteRemarkActivity remark = (NoteRemarkActivity) AppRunner.next(5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRunner.click(dialog.findViewById(R.id.flPicDiv));
        ShadowActivity.IntentForResult pick = shadowOf(remark).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(remark).receiveResult(pick.intent, pickResult, pickData);
        return dialog;
    }

    private String request(String pathAndQuery) throws Exception {
        // A direct GET to the backend, signed with TOKEN as a bearer token.
        HttpURLConnection conn = (HttpURLConnection) new URL(mBackend.getDomain() + pathAndQuery).openConnection();
        conn.setRequestProperty("Authorization", "Bearer " + TOKEN);
        // The whole body is read as UTF-8.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String amountText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvAmount)).getText().toString();
    }

    /**
     * Clicks each view id in the order given.
     */
    private static void keys(Activity activity, int... ids) {
        for (int id : ids) {
            AppRunner.click(activity.findViewById(id));
        }
    }
}
