/*
 * Backs the note-taking screen. It builds bill category lists from NoteManager data: income
 * entries are typed 1, expend entries are typed 2, and a starred entry typed 3 leads the expend
 * list. It fetches menses records once to compute a status, and posts menses and bill notes
 * through executeHttpTask. One running flag turns away a new post while an earlier one is in
 * flight. A bill with a local picture goes through three steps: fetch an upload token, upload to
 * OSS, then post with the resulting URL; the last local-uri/URL pair is cached so a retry with the
 * same picture skips the upload.
 */
package com.valrabex.account.components.note.page.notetaking.modeler;

import android.content.Context;

import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.architecture.mvp.modeler.NuanBaseModeler;
import com.valrabex.account.components.core.business.note.domain.NoteBillCate;
import com.valrabex.account.components.core.business.note.domain.NoteCate;
import com.valrabex.account.components.core.business.note.domain.NoteMensesConfig;
import com.valrabex.account.components.core.business.note.domain.NoteMensesStatus;
import com.valrabex.account.components.core.business.note.http.NoteHttpUtil;
import com.valrabex.account.components.core.business.note.http.params.NoteBillAddParams;
import com.valrabex.account.components.core.business.note.http.params.NoteMensesAddParams;
import com.valrabex.account.components.core.business.note.http.result.NoteMensesRecordsResult;
import com.valrabex.account.components.core.business.note.http.result.NoteOperateChatResult;
import com.valrabex.account.components.core.business.note.http.result.NotePicTokenResult;
import com.valrabex.account.components.core.business.note.manager.NoteManager;
import com.valrabex.account.components.core.business.note.util.NoteCateUtil;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.components.core.prefs.CommonPrefs;
import com.valrabex.account.util.JsonUtil;
import com.reactlibrary.AliyunOssManager;
import com.reactlibrary.callback.OSSCompletedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 名：notetaking.modeler.NoteTakingModeler
 */
public class NoteTakingModeler extends NuanBaseModeler {

    /**
     * Request ids handed to executeHttpTask, one per kind of request this modeler sends.
     */
    private final int HTTP_TASK_WHAT_NOTE_MENSES_ADD = 1;

    private final int HTTP_TASK_WHAT_NOTE_BILL_ADD = 2;

    private final int HTTP_TASK_WHAT_NOTE_BILL_ADD_PIC_UPLOAD = 3;

    private final int HTTP_TASK_WHAT_NOTE_MENSES_RECORD_LIST = 5;

    private AliyunOssManager mUploadManager;

    /**
     * Stays null until a records fetch succeeds with a non-null result. While null,
     * updateLastMensesRecordsIfNeed fetches again, so a failed fetch is retried on the next call.
     */
    private NoteMensesStatus mMensesStatus;

    /**
     * Shared by both post flows. Bill posts raise it before any network work; menses posts raise
     * it in onTaskPre. It is lowered on each result or failure callback.
     */
    private boolean mNoteTaskRunning;

    /**
     * Local picture uri of the last successful upload; together with mNoteUploadedPicUrl it forms
     * a one-entry cache that checkUploadedPicUri consults.
     */
    private String mNoteUploadedPicUri;

    private String mNoteUploadedPicUrl;

    /**
     * The context is used only to build the OSS upload manager.
     */
    public NoteTakingModeler(Context context) {
        mUploadManager = new AliyunOssManager(context);
    }

    public NoteMensesConfig getMensesConfig() {
        return NoteManager.get().getMensesConfig();
    }

    public NoteMensesStatus getCurrentMensesStatus() {
        return mMensesStatus;
    }

    public void updateLastMensesRecordsIfNeed() {
        if (mMensesStatus != null) {
            return;
        }

        executeHttpTask(HTTP_TASK_WHAT_NOTE_MENSES_RECORD_LIST, NoteHttpUtil.getNoteMensesCountParams(), new NuanJsonListener<NoteMensesRecordsResult>(NoteMensesRecordsResult.class) {

            @Override
            public void onTaskResult(NoteMensesRecordsResult result) {
                // A null result leaves mMensesStatus null, so the next call fetches again instead
                // of keeping an empty status.
                if(result == null) return;

                mMensesStatus = new NoteMensesStatus();
                mMensesStatus.calc(result.getList(), getMensesConfig());
            }

            @Override
            public void onTaskFailed(int errCode, String errMsg) {
            }
        });
    }

    public void setNoteBillAddFlag() {
        CommonPrefs.get().setNoteBillAdded();
    }

    public void updateNoteBillStarCates(NoteBillCate billCate, NoteCate noteCate) {
        NoteCate cate = NoteCateUtil.newStarNoteCate(billCate, noteCate);
        NoteManager.get().updateNoteBillUserStarCates(cate);
    }

    /**
     * Income entries come first, then the expend list with its starred entry in front. For
     * example, 3 fixed income and 5 fixed expend categories give 3 type-1 entries, the type-3
     * starred entry at index 3, then 5 type-2 entries: 9 in all.
     */
    public List<NoteBillCate> getNoteBillAllCateList() {
        List<NoteBillCate> cates = getNoteBillIncomeCateList();
        if(cates == null) {
            cates = new ArrayList<>();
        }

        List<NoteBillCate> expenCates = getNoteBillExpendCateList();
        cates.addAll(expenCates);
        return cates;
    }

    /**
     * 主要是为了UI界面好处理
     *
     * 因为界面要显示收入、支出的分类，但是界面逻辑上又没有收入和支出分类，都是分类
     */
    public List<NoteBillCate> getNoteBillIncomeCateList() {
        List<NoteCate> cates = NoteManager.get().getNoteBillFixedIncomeList();
        return getWrapNoteBillCateList(1, cates);
    }

    /**
     * 主要是为了UI界面好处理
     *
     * 因为界面要显示收入、支出的分类，但是界面逻辑上又没有收入和支出分类，都是分类
     *
     * 支出在默认分类之前还有一个常用分类
     */
    public List<NoteBillCate> getNoteBillExpendCateList() {
        List<NoteCate> cates = NoteManager.get().getNoteBillFixedExpendList();
        List<NoteBillCate> billCates = getWrapNoteBillCateList(2, cates);
        if(billCates == null) {
            billCates = new ArrayList<>();
        }

        // The starred entry has no category of its own; it wraps a NoteCate whose sub-categories
        // are the user's starred list. It is inserted at index 0 so it comes before the fixed
        // expend categories.
        NoteBillCate starBillCate = new NoteBillCate(3);
        NoteCate noteCate = new NoteCate();
        noteCate.setSubCates(NoteManager.get().getNoteBillUserStarCateList());
        starBillCate.setNoteCate(noteCate);
        billCates.add(0, starBillCate);
        return billCates;
    }

    /**
     * Wraps each NoteCate in a NoteBillCate tagged with billType and keeps the input order. Empty
     * input gives a new empty list rather than null, so callers can append to the result.
     */
    private List<NoteBillCate> getWrapNoteBillCateList(int billType, List<NoteCate> cates) {
        List<NoteBillCate> billCates = new ArrayList<>();
        if(ListUtil.isEmpty(cates)) {
            return billCates;
        }

        for (int i = 0; i < cates.size(); i++) {
            NoteBillCate billCate = new NoteBillCate(billType);
            billCate.setNoteCate(cates.get(i));
            billCates.add(billCate);
        }
        return billCates;
    }

    public interface NoteMensesAddListener {

        public void onNoteMensesAddPre();

        public void onNoteMensesResult(NoteOperateChatResult result);

        public void onNoteMensesFailure();
    }

    /**
     * 发送来老婆
     */
    public void postNoteMensesAdd(NoteMensesAddParams params, final NoteMensesAddListener listener) {
        // A second call while a post is running returns at once without calling the listener. The
        // flag is only raised in onTaskPre.
        if (isNoteTaskRunning()) return;

        executeHttpTask(HTTP_TASK_WHAT_NOTE_MENSES_ADD, NoteHttpUtil.getNoteMensesAddParams(params), new NuanJsonListener<NoteOperateChatResult>(NoteOperateChatResult.class) {

            @Override
            public void onTaskPre() {
                super.onTaskPre();
                setNoteTaskRunning(true);
                if (listener != null) {
                    listener.onNoteMensesAddPre();
                }
            }

            @Override
            public void onTaskResult(NoteOperateChatResult result) {
                setNoteTaskRunning(false);
                if (listener != null) {
                    listener.onNoteMensesResult(result);
                }
            }

            @Override
            public void onTaskFailed(int errCode, String errMsg) {
                setNoteTaskRunning(false);
                if (listener != null) {
                    listener.onNoteMensesFailure();
                }
            }
        });
    }

    public interface NoteBillAddListener {

        public void onNoteBillAddPre();

        public void onNoteBillAddResult(NoteOperateChatResult result);

        public void onNoteBillAddFailure();
    }

    /**
     * 发送账单：有图的要先上传
     */
    public void postNoteBillAdd(final NoteBillAddParams params, final NoteBillAddListener listener) {
        // Raising the flag and calling onNoteBillAddPre before the upload starts means a call made
        // during the upload is already rejected here.
        if(isNoteTaskRunning()) return;

        setNoteTaskRunning(true);
        listener.onNoteBillAddPre();

        // There are three cases. A non-empty local uri not yet uploaded goes to the upload branch.
        // A local uri equal to the cached one is swapped for the cached URL and posted. An empty
        // uri or one starting with "http" is posted unchanged.
        boolean hasPic = checkRemarkPicUri(params.getRemarkPicUri());
        boolean picUploaded = checkUploadedPicUri(params.getRemarkPicUri());
        if(hasPic && ! picUploaded) {
            executeNoteBillPicUploadHttpTask(params, new NuanJsonListener<NotePicTokenResult>(NotePicTokenResult.class) {

                @Override
                public void onTaskResult(NotePicTokenResult result) {
                    // The cache is keyed by the local uri, read before params is rewritten, so a
                    // retry with the same local file matches. The running flag stays raised into
                    // executeNoteBillAddHttpTask.
                    String picUrl = createFinalPicUrl(result.getPicName());
                    saveUploadedPicInfo(params.getRemarkPicUri(), picUrl);
                    params.setRemarkPicUri(picUrl);
                    executeNoteBillAddHttpTask(params, listener);
                }

                @Override
                public void onTaskFailed(int errCode, String errMsg) {
                    setNoteTaskRunning(false);
                    if (listener != null) {
                        listener.onNoteBillAddFailure();
                    }
                }
            });

            // The post in this branch happens only from the upload callback, so the direct post
            // below must be skipped.
            return;
        }

        if(picUploaded) {
            params.setRemarkPicUri(getUploadedPicUrl());
        }
        executeNoteBillAddHttpTask(params, listener);
    }

    /**
     * Requests an upload token for the picture's file suffix, then uploads the local file to the
     * token's bucket under its picName. The caller's listener is used as a plain callback: a
     * successful upload forwards the token result to onTaskResult. A null token or a failed upload
     * reports code -12 with an empty message, and a failed token request passes its own code and
     * message through.
     */
    private void executeNoteBillPicUploadHttpTask(final NoteBillAddParams params, final NuanJsonListener<NotePicTokenResult> listener) {
        executeHttpTask(HTTP_TASK_WHAT_NOTE_BILL_ADD_PIC_UPLOAD, NoteHttpUtil.getNoteRemarkPicToken(getPicUriSuffix(params.getRemarkPicUri())), new NuanJsonListener<NotePicTokenResult>(NotePicTokenResult.class) {

            @Override
            public void onTaskResult(final NotePicTokenResult result) {
                if(LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask get token onTaskResult json = " + JsonUtil.toString(params));
                }

                if(result == null) {
                    if(listener != null) {
                        listener.onTaskFailed(-12, "");
                    }
                    return;
                }

                // 初始化oss
                mUploadManager.initWithSecurityToken(result.getAuthToken(), result.getAuthKey(), result.getAuthSecret(), 2000, 3);
                // 异步上传
                mUploadManager.asyncUpload(result.getBucketName(), result.getPicName(), params.getRemarkPicUri(), new OSSCompletedCallback() {
                    @Override
                    public void onSuccess() {
                        if(LogUtil.isOutput()) {
                            LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask oss upload success post note json = " + JsonUtil.toString(params));
                        }
                        if(listener != null) {
                            listener.onTaskResult(result);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if(LogUtil.isOutput()) {
                            LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask oss upload failure post note json = " + JsonUtil.toString(params));
                        }
                        if(listener != null) {
                            listener.onTaskFailed(-12, "");
                        }
                    }
                });
            }

            @Override
            public void onTaskFailed(int errCode, String errMsg) {
                if(LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask get token onTaskFailed json = " + JsonUtil.toString(params));
                }
                if(listener != null) {
                    listener.onTaskFailed(errCode, errMsg);
                }
            }
        });
    }

    private void executeNoteBillAddHttpTask(final NoteBillAddParams params, final NoteBillAddListener listener) {
        executeHttpTask(HTTP_TASK_WHAT_NOTE_BILL_ADD, NoteHttpUtil.getNoteBillAdd(params), new NuanJsonListener<NoteOperateChatResult>(NoteOperateChatResult.class) {

            @Override
            public void onTaskResult(NoteOperateChatResult result) {
                if(LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "executeNoteBillAddHttpTask onTaskResult json = " + JsonUtil.toString(params));
                }

                // The flag is cleared even for a null result, but the listener is called only when
                // the result is non-null, so a null result reaches neither listener callback.
                setNoteTaskRunning(false);
                if (listener != null && result != null) {
                    listener.onNoteBillAddResult(result);
                }
            }

            @Override
            public void onTaskFailed(int errCode, String errMsg) {
                setNoteTaskRunning(false);
                if(LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "executeNoteBillAddHttpTask onTaskFailed json = " + JsonUtil.toString(params) + ", msg = " + errMsg);
                }
                if (listener != null) {
                    listener.onNoteBillAddFailure();
                }
            }
        });
    }

    public boolean isNoteTaskRunning() {
        return mNoteTaskRunning;
    }

    private void setNoteTaskRunning(boolean noteTaskRunning) {
        this.mNoteTaskRunning = noteTaskRunning;
    }

    private boolean checkRemarkPicUri(String remarkPicUri) {
        if(TextUtil.isEmpty(remarkPicUri)) return false;
        if(remarkPicUri.startsWith("http")) return false;
        return true;
    }

    /**
     * Returns the text after the last dot. For example, "/sdcard/b.jpg" gives "jpg", while "photo"
     * and "photo." both give "" because no character follows a dot.
     */
    private String getPicUriSuffix(String picUri) {
        if(TextUtil.isEmpty(picUri))return "";

        int lastIndexOfPoint = picUri.lastIndexOf('.');
        if(lastIndexOfPoint < 0 || lastIndexOfPoint == picUri.length() -1) return "";

        return picUri.substring(lastIndexOfPoint + 1);
    }

    /**
     * 最终的图片url的组装
     */
    private String createFinalPicUrl(String picName) {
        return "https://files.example/" + picName;
    }

    /**
     * Keeps a single pair, so each new upload replaces the earlier one.
     */
    private void saveUploadedPicInfo(String uploadedPicUri, String uploadedPicUrl) {
        this.mNoteUploadedPicUri = uploadedPicUri;
        this.mNoteUploadedPicUrl = uploadedPicUrl;
    }

    /**
     * 校验当前要上传的账单图片是否之前已经上传成功
     */
    private boolean checkUploadedPicUri(String picUri) {
        if(TextUtil.isEmpty(picUri)) return false;
        // Exact string match only: the same file reached by a different uri string counts as not
        // uploaded and is uploaded again.
        if(picUri.equals(mNoteUploadedPicUri)) return true;
        return false;
    }

    private String getUploadedPicUrl() {
        return mNoteUploadedPicUrl;
    }

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private String simpleTag() {
        return getClass().getSimpleName();
    }
}
