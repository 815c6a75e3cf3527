/*
 * Coordinates the note-taking screen. The activity calls in here, and each submit builds request
 * params with NoteTakingPresenterUtil and passes them to the NoteTakingModeler created in the
 * constructor, which holds the menses config, the current menses status and the bill category
 * lists. Both submit paths show a loading state before the request. On success they dismiss it,
 * post a ChatMessageEvent through EventBusUtil and finish the activity. On failure they dismiss it
 * and show a retry toast, which leaves the screen open. destroy releases the modeler.
 */
package com.valrabex.account.components.note.page.notetaking.presenter;

import com.ex.sdk.android.utils.calendar.CalendarUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.note.domain.NoteMensesStatus;
import com.valrabex.account.components.core.business.note.event.NoteEventUtil;
import com.valrabex.account.components.core.business.note.http.params.NoteBillAddParams;
import com.valrabex.account.components.core.business.note.http.params.NoteMensesAddParams;
import com.valrabex.account.components.core.business.note.http.result.NoteOperateChatResult;
import com.valrabex.account.components.main.page.main.chat.event.ChatMessageEvent;
import com.valrabex.account.components.note.page.notetaking.modeler.NoteTakingModeler;
import com.valrabex.account.components.note.page.notetaking.viewer.NotePanelWidget;
import com.valrabex.account.components.note.page.notetaking.viewer.NoteTakingActivity;
import com.valrabex.account.util.EventBusUtil;
import com.valrabex.account.util.JsonUtil;

import java.util.List;

public class NoteTakingPresenter {

    private NoteTakingActivity mActivity;
    private NoteTakingModeler mModeler;

    public NoteTakingPresenter(NoteTakingActivity noteTakingActivity) {
        mActivity = noteTakingActivity;
        mModeler = new NoteTakingModeler(noteTakingActivity);
    }

    public void destroy() {
        if (mModeler != null) {
            mModeler.release();
        }
    }

    /**
     * The modeler is asked to refresh the menses records only when it holds a config whose isValid
     * returns true; with no config, nothing is requested.
     */
    public void updateLastMensesRecordsIfNeed() {
        if (checkMensesConfigEnable()) {
            mModeler.updateLastMensesRecordsIfNeed();
        }
    }

    /**
     * True once the modeler has a current menses status; checkMensesInDays and the menses submit
     * params read that same status object.
     */
    public boolean lastMensesRecordsUpdated() {
        return mModeler.getCurrentMensesStatus() != null;
    }

    public boolean checkMensesConfigEnable() {
        NoteMensesConfig config = mModeler.getMensesConfig();
        if (config == null) {
            return false;
        }
        return config.isValid();
    }

    /**
     * Returns false while no status is loaded, so a false here cannot tell "not loaded" from
     * "outside the menses days"; lastMensesRecordsUpdated separates the two.
     */
    public boolean checkMensesInDays() {
        NoteMensesStatus status = mModeler.getCurrentMensesStatus();
        if (LogUtil.isOutput()) {
            LogUtil.d("checkMensesInDays", "status = " + JsonUtil.toString(status));
        }
        if (status == null) {
            return false;
        }
        return status.isInMensesDays();
    }

    /**
     * The three menses submit methods differ only in the fixed category id they pass to the
     * builder; each also passes the current status, or null, and null leaves the status fields
     * unset.
     */
    public void postNoteMensesLiuliangAdd(int subCateId) {
        NoteMensesAddParams params = NoteTakingPresenterUtil.newNoteMensesAddParams(
                "3", subCateId, mModeler != null ? mModeler.getCurrentMensesStatus() : null);
        postNoteMensesAdd(params);
    }

    public void postNoteMensesTongjingAdd(int subCateId) {
        NoteMensesAddParams params = NoteTakingPresenterUtil.newNoteMensesAddParams(
                "4", subCateId, mModeler != null ? mModeler.getCurrentMensesStatus() : null);
        postNoteMensesAdd(params);
    }

    public void postNoteMensesXinqingAdd(int subCateId) {
        NoteMensesAddParams params = NoteTakingPresenterUtil.newNoteMensesAddParams(
                "5", subCateId, mModeler != null ? mModeler.getCurrentMensesStatus() : null);
        postNoteMensesAdd(params);
    }

    private void postNoteMensesAdd(NoteMensesAddParams params) {
        mModeler.postNoteMensesAdd(params, new NoteTakingModeler.NoteMensesAddListener() {
            @Override
            public void onNoteMensesAddPre() {
                mActivity.showNotePostLoading();
            }

            @Override
            public void onNoteMensesResult(NoteOperateChatResult result) {
                mActivity.dismissNotePostLoading();
                postNoteMensesAddEvent(result);
                mActivity.finish();
            }

            @Override
            public void onNoteMensesFailure() {
                mActivity.dismissNotePostLoading();
                ToastUtil.show(mActivity, "提交失败，请重试");
            }
        });
    }

    /**
     * Builds the chat event from the result list. When a status is loaded, it also attaches cycle
     * day, status and deviation as strings, plus the start of today in milliseconds; without a
     * status, only the messages are sent.
     */
    private void postNoteMensesAddEvent(NoteOperateChatResult result) {
        if (result == null) {
            return;
        }
        ChatMessageEvent event = new ChatMessageEvent();
        event.setChatMessages(result.getList());
        NoteMensesStatus status = mModeler.getCurrentMensesStatus();
        if (status != null) {
            event.setMensesCyclerDay(String.valueOf(status.getCycleDay()));
            event.setMensesStatus(String.valueOf(status.getStatus()));
            event.setMensesDiffDays(String.valueOf(status.getDeviation()));
            event.setMensesDateTimeMillis(CalendarUtil.getDayStartCalendar(CalendarUtil.getCalendar()).getTimeInMillis());
        }
        EventBusUtil.post(event);
    }

    public List<NoteBillCate> getIncomeCateList() {
        return mModeler.getNoteBillIncomeCateList();
    }

    public List<NoteBillCate> getExpendCateList() {
        return mModeler.getNoteBillExpendCateList();
    }

    public List<NoteBillCate> getAllCateList() {
        return mModeler.getNoteBillAllCateList();
    }

    /**
     * When any argument is null, the builder returns null and this method returns at once, with no
     * loading shown, no request and no feedback to the user.
     */
    public void postNoteBillAdd(final NoteBillCate noteBillCate, final NoteCate noteCate, NotePanelWidget noteWidget) {
        final NoteBillAddParams params = NoteTakingPresenterUtil.newNoteBillAddParams(noteBillCate, noteCate, noteWidget);
        if (params == null) {
            return;
        }
        mModeler.postNoteBillAdd(params, new NoteTakingModeler.NoteBillAddListener() {
            @Override
            public void onNoteBillAddPre() {
                mActivity.showNotePostLoading();
            }

            @Override
            public void onNoteBillAddResult(NoteOperateChatResult result) {
                // Success steps run in this order: dismiss loading, remember the category pair as
                // starred, set the modeler's bill-added flag, post the events, then finish. The
                // star and flag updates run even when result is null.
                mActivity.dismissNotePostLoading();
                saveNoteCateToStar(noteBillCate, noteCate);
                mModeler.setNoteBillAddFlag();
                postNoteBillAddEvent(result);
                mActivity.finish();
            }

            @Override
            public void onNoteBillAddFailure() {
                mActivity.dismissNotePostLoading();
                ToastUtil.show(mActivity, "提交失败，请重试");
            }
        });
    }

    /**
     * Only pairs with both parts present and a bill category type other than 1 are handed to the
     * modeler for starring.
     */
    private void saveNoteCateToStar(NoteBillCate billCate, NoteCate cate) {
        if (billCate == null || cate == null || billCate.getType() == 1) {
            return;
        }
        mModeler.updateNoteBillStarCates(billCate, cate);
    }

    /**
     * These three only forward the selection to NoteEventUtil, one per mode, and never touch the
     * modeler.
     */
    public void postNoteTakingSelectIncomeModeCateClick(NoteBillCate billCate, NoteCate cate) {
        NoteEventUtil.postNoteTakingSelectIncomeModeCateClick(billCate, cate);
    }

    public void postNoteTakingSelectExpendModeCateClick(NoteBillCate billCate, NoteCate cate) {
        NoteEventUtil.postNoteTakingSelectExpendModeCateClick(billCate, cate);
    }

    public void postNoteTakingSelectBillModeCateClick(NoteBillCate billCate, NoteCate cate) {
        NoteEventUtil.postNoteTakingSelectBillModeCateClick(billCate, cate);
    }

    /**
     * A null result posts nothing; otherwise the bill commit event goes out first, then the chat
     * messages.
     */
    private void postNoteBillAddEvent(NoteOperateChatResult result) {
        if (result == null) {
            return;
        }
        NoteEventUtil.postNoteTakingBillCommitEvent();
        ChatMessageEvent event = new ChatMessageEvent();
        event.setChatMessages(result.getList());
        EventBusUtil.post(event);
    }
}
