/*
 * Uploads a chosen chat image in two steps. It first asks the server for an upload token keyed by
 * the file's extension, then hands the local file to the OSS upload manager using that token. The
 * caller's listener hears of success only after the file itself is stored, and it gets a failure
 * from either step. Small helpers derive the extension, build a full address from a stored picture
 * name, and hold the last uploaded uri and url.
 */
package com.valrabex.account.components.chat.page.main.modeler;

import android.content.Context;

import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.architecture.mvp.modeler.NuanBaseModeler;
import com.valrabex.account.components.core.business.note.http.NoteHttpUtil;
import com.valrabex.account.components.core.business.note.http.result.NotePicTokenResult;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.util.JsonUtil;
import com.reactlibrary.AliyunOssManager;
import com.reactlibrary.callback.OSSCompletedCallback;

/**
 *  chat custom image select modeler
 *
 */
public class ChatUploadImageTakingModeler extends NuanBaseModeler {

    private final int HTTP_TASK_WHAT_NOTE_BILL_ADD_PIC_UPLOAD = 1;

    private AliyunOssManager mUploadManager;
    private boolean mNoteTaskRunning;

    private String mNoteUploadedPicUri;
    private String mNoteUploadedPicUrl;

    /**
     * The OSS manager is built once per modeler from the given context and reused by every upload.
     */
    public ChatUploadImageTakingModeler(Context context) {
        super();

        mUploadManager = new AliyunOssManager(context);
    }

    public boolean isNoteTaskRunning() {
        return mNoteTaskRunning;
    }

    private void setNoteTaskRunning(boolean running) {
        this.mNoteTaskRunning = running;
    }

    // 检测初始化图片
    private boolean checkRemarkPicUri(String path) {
        // True only for a non-empty path that does not start with http, so both http and https
        // addresses count as already remote.
        return !TextUtil.isEmpty(path) && !path.startsWith("http");
    }

    /**
     * Returns the text after the last dot: "a/b.jpg" gives "jpg", while "photo." and "photo" give
     * "", as does null or empty input.
     */
    private String getPicUriSuffix(String path) {
        if (TextUtil.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf('.');
        String suffix = "";
        if (index >= 0 && index != path.length() - 1) {
            suffix = path.substring(index + 1);
        }
        return suffix;
    }

    public String createFinalPicUrl(String picName) {
        return "https://file.app-assets.example/" + picName;
    }

    private void saveUploadedPicInfo(String uri, String url) {
        mNoteUploadedPicUri = uri;
        mNoteUploadedPicUrl = url;
    }

    private boolean checkUploadedPicUri(String uri) {
        return !TextUtil.isEmpty(uri) && uri.equals(mNoteUploadedPicUri);
    }

    private String getUploadedPicUrl() {
        return mNoteUploadedPicUrl;
    }

    public void executeChatCustomPicUploadHttpTask(final String picUrl, final NuanJsonListener<NotePicTokenResult> listener) {
        // The token request gets only the file extension; the upload itself reads picUrl as a
        // local path and stores it under the server-chosen bucket and picture name.
        executeHttpTask(HTTP_TASK_WHAT_NOTE_BILL_ADD_PIC_UPLOAD, NoteHttpUtil.getNoteRemarkPicToken(getPicUriSuffix(picUrl)), new NuanJsonListener<NotePicTokenResult>(NotePicTokenResult.class) {
            @Override
            public void onTaskResult(NotePicTokenResult result) {
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask get token onTaskResult json = " + JsonUtil.toString(picUrl));
                }

                // Credentials from this token result are loaded into the shared manager before the
                // upload starts.
                mUploadManager.initWithSecurityToken(result.getAuthToken(), result.getAuthKey(), result.getAuthSecret(), 2000, 3);
                mUploadManager.asyncUpload(result.getBucketName(), result.getPicName(), picUrl, new OSSCompletedCallback() {
                    @Override
                    public void onSuccess() {
                        if (LogUtil.isOutput()) {
                            LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask oss upload success post note json = " + JsonUtil.toString(picUrl));
                        }
                        if (listener != null) {
                            // Success forwards the token result, whose picture name
                            // createFinalPicUrl can turn into a full address.
                            listener.onTaskResult(result);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (LogUtil.isOutput()) {
                            LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask oss upload failure post note json = " + JsonUtil.toString(picUrl));
                        }
                        if (listener != null) {
                            // An upload failure reports code -12 with an empty message, while a
                            // token failure below passes through the request's own code and
                            // message.
                            listener.onTaskFailed(-12, "");
                        }
                    }
                });
            }

            @Override
            public void onTaskFailed(int what, String msg) {
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "executeNoteBillPicUploadHttpTask get token onTaskFailed json = " + JsonUtil.toString(picUrl));
                }
                if (listener != null) {
                    listener.onTaskFailed(what, msg);
                }
            }
        });
    }

    private String simpleTag() {
        return getClass().getSimpleName();
    }
}
