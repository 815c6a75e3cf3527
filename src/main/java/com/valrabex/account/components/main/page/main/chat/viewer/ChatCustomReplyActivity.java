/*
 * Hosts a bottom reply dialog in an activity with no status bar and no slide-back, and turns what
 * the user enters into a SendChatCustomReplyEvent on the event bus. The launcher read from the
 * intent fills in the dialog. The album button opens an image picker, and its result comes back
 * through onActivityResult and is set on the dialog. Confirm uploads the chosen picture first, if
 * there is one, then posts the text and final picture URL and finishes. Keyboard height changes go
 * out as KeyboardChangedEvent, and finish posts a zero height, closes the dialog and stops the
 * keyboard watcher and uploads.
 */
package com.valrabex.account.components.main.page.main.chat.viewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ex.android.statusbar.StatusBarManager;
import com.ex.android.widget.view.helper.RepeatEventHelper;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.device.DisplayUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.constant.ChatCustomReplyConstans;
import com.valrabex.account.components.chat.page.main.modeler.ChatUploadImageTakingModeler;
import com.valrabex.account.components.core.app.page.activity.NuanBaseActivity;
import com.valrabex.account.components.core.business.note.http.result.NotePicTokenResult;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.components.core.plugin.keyboard.KeyboardHeightObserver;
import com.valrabex.account.components.core.plugin.keyboard.KeyboardHeightProvider;
import com.valrabex.account.components.main.page.main.chat.event.KeyboardChangedEvent;
import com.valrabex.account.components.main.page.main.chat.event.SendChatCustomReplyEvent;
import com.valrabex.account.util.EventBusUtil;
import com.siyukok.IImagePickerListener;
import com.siyukok.MultiImagePicker;

/**
 * 定制回复窗口
 *
 */
public class ChatCustomReplyActivity
        extends NuanBaseActivity
        implements
        DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener,
        ChatCustomReplyDialog.Listener,
        KeyboardHeightObserver {

    /**
     * Created once in showRemarkDialog. Its text and picture are read again inside the upload
     * callbacks, at the moment the reply is posted.
     */
    private ChatCustomReplyDialog mCustomReplyDialog;
    /**
     * Created on the first album click and then kept, because the same instance decodes the result
     * in onActivityResult. While it is null, activity results are ignored.
     */
    private MultiImagePicker mAlbumPicker;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    /**
     * Guards postRemarkUpdateEvent so that repeated confirms post at most one event within the
     * helper's window. It is built with 1000 in onCreateInitCompleted.
     */
    private RepeatEventHelper mRepeatHelper;
    private ChatUploadImageTakingModeler mChatUploadImageTakingModeler;

    /**
     * 不启用状态栏
     */
    @Override
    protected boolean isStatusbarEnabled() {
        return false;
    }

    /**
     * 状态栏
     */
    @Override
    protected void onCreateInitTitle() {
        StatusBarManager.getInstance().initStatusbarByNoTitle(this);
    }

    @Override
    protected void onCreateInitContent() {
        setContentView(R.layout.main_page_custom_reply_activity);
    }

    @Override
    protected void onCreateInitData() {

    }

    @Override
    protected void onCreateInitCompleted() {
        setCurPageSlidebackSupport(false);
        // If the launcher extra is absent, null is passed and the dialog starts with empty text
        // and no picture. The dialog is shown before the helpers below exist; they are only used
        // later, from user actions and callbacks.
        showRemarkDialog((ChatCustomReplyLauncher) getIntent().getSerializableExtra("launcher"));

        mRepeatHelper = new RepeatEventHelper(1000);
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        mChatUploadImageTakingModeler = new ChatUploadImageTakingModeler(this);
        // 延时启动输入法高度监听
        getMainHandler().postDelayed(() ->
                mKeyboardHeightProvider.start()
                , 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mKeyboardHeightProvider) {
            // Re-attached on every resume. The provider is only created in onCreateInitCompleted,
            // so the null check covers a resume that comes before it.
            mKeyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    /**
     * The dialog's cancel and dismiss listeners also call this, so finish can be entered more than
     * once, and each step is guarded by a null or isShowing check. The zero-height keyboard event
     * is posted first, so listeners drop their keyboard spacing before the page closes.
     */
    @Override
    public void finish() {
        // 关闭键盘
        onKeyboradChangedEvent(0);

        super.finish();
        // 关闭浮层
        dismissRemarkDialogIfShowing();
        // Zero for both animations closes the page with no exit transition.
        overridePendingTransition(0, 0);

        // 关闭键盘监听
        if (null != mKeyboardHeightProvider) {
            mKeyboardHeightProvider.close();
        }
        if (null != mChatUploadImageTakingModeler) {
            mChatUploadImageTakingModeler.abortAllHttpTask();
        }
    }

    @Override
    public void onAlbumViewClick(View view) {
        openAlbumPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 打开相册产生结果的回调
        onAlbumPickerActivityResult(requestCode, resultCode, data);
    }

    private void onAlbumPickerSuccess(Bundle bundle) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onAlbumPickerActivityResult onSuccess bundle = " + bundle);
        }

        if (null != bundle) {
            // Only the "path" entry of the picker bundle is used. A null bundle leaves the
            // dialog's picture unchanged.
            setRemarkDialogAlbumPicUri(bundle.getString("path"));
        }
    }

    private void onAlbumPickerError(String key, String msg) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "onAlbumPickerActivityResult onError key = " + key + ", msg = " + msg);
        }

        // A cancelled pick stays silent; any other error key shows a retry toast.
        if (!"E_PICKER_CANCELLED".equals(key)) {
            ToastUtil.show(this, "图片裁剪失败，请重试");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onConfirmViewClick(View view) {
        // The dialog copies its draft text and picture path into these static fields, and confirm
        // clears them before sending. The values actually sent are still read from the dialog's
        // own fields below.
        ChatCustomReplyConstans.CHAT_CUSTOM_REPLY_PIC_PATH = "";
        ChatCustomReplyConstans.CHAT_CUSTOM_REPLY_TEXT = "";

        uploadChatCustomImageTask();
    }

    private void uploadChatCustomImageTask() {
        if (null == mCustomReplyDialog) {
            return;
        }
        // With no picture, the text is sent at once with an empty image and nothing is uploaded.
        // For example, text "hi" and no picture posts text "hi" with image "".
        if (TextUtil.isEmpty(mCustomReplyDialog.getPicUri())) {
            postRemarkUpdateEvent(mCustomReplyDialog.getRemark(), "");
            return;
        }
        // With a picture, the local URI is uploaded first and the reply is posted only from a
        // callback, so the page stays open until the upload answers.
        mChatUploadImageTakingModeler.executeChatCustomPicUploadHttpTask(mCustomReplyDialog.getPicUri(), new NuanJsonListener<NotePicTokenResult>(NotePicTokenResult.class) {
            @Override
            public void onTaskResult(NotePicTokenResult result) {
                // The URL stays empty when the result or its picture name is empty, so the text is
                // still sent, just without an image.
                String finalPicUrl = "";
                if (result != null && !TextUtil.isEmpty(result.getPicName())) {
                    finalPicUrl = mChatUploadImageTakingModeler.createFinalPicUrl(result.getPicName());
                }
                postRemarkUpdateEvent(mCustomReplyDialog.getRemark(), finalPicUrl);
            }

            // A failed upload still sends the text with an empty image rather than dropping the
            // reply.
            @Override
            public void onTaskFailed(int errorCode, String errorMsg) {
                // 发送消息事件
                postRemarkUpdateEvent(mCustomReplyDialog.getRemark(), "");
            }
        });
    }

    /**
     * Posts nothing when both text and image are empty, but finishes the page in every case. For
     * example, empty text plus a failed upload just closes. A second call inside the repeat
     * helper's window also closes without posting.
     */
    private void postRemarkUpdateEvent(String text, String remarkImgUri) {
        if (!TextUtil.isEmpty(text) || !TextUtil.isEmpty(remarkImgUri)) {
            // 短时间内只允许发送一次，防止连发
            if (mRepeatHelper.performEvent()) {
                SendChatCustomReplyEvent event = new SendChatCustomReplyEvent();
                event.setRemarksImg(remarkImgUri);
                event.setRemarksText(text);
                EventBusUtil.post(event);
            }
        }

        finish();
    }

    /**
     * Builds the dialog once, shows it, and wires this activity as its click, cancel and dismiss
     * listener. A later call on an existing hidden dialog shows it again, and a dialog already
     * showing is left alone.
     */
    private void showRemarkDialog(ChatCustomReplyLauncher launcher) {
        if (null == mCustomReplyDialog) {
            mCustomReplyDialog = new ChatCustomReplyDialog(this, launcher);
            mCustomReplyDialog.setListener(this);
            mCustomReplyDialog.setOnCancelListener(this);
            mCustomReplyDialog.setOnDismissListener(this);
            mCustomReplyDialog.show();
        }
        if (!mCustomReplyDialog.isShowing()) {
            mCustomReplyDialog.show();
        }
    }

    private void dismissRemarkDialogIfShowing() {
        if (null != mCustomReplyDialog && mCustomReplyDialog.isShowing()) {
            mCustomReplyDialog.dismiss();
        }
    }

    /**
     * Has no effect until the dialog's content is created, because the dialog's setter returns
     * early until its image view exists.
     */
    public void setRemarkDialogAlbumPicUri(String picUri) {
        if (null != mCustomReplyDialog) {
            mCustomReplyDialog.setAlbumPicUri(picUri);
        }
    }

    private void openAlbumPicker() {
        if (null == mAlbumPicker) {
            mAlbumPicker = new MultiImagePicker();
        }

        // The listener given here has empty bodies. The picker's outcome is handled in
        // onAlbumPickerActivityResult, through the listener passed there.
        mAlbumPicker.openPicker(true, DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenWidth(this), 1, "image", this, new IImagePickerListener() {
            @Override
            public void onSuccess(Bundle bundle) {

            }

            @Override
            public void onError(String key, String msg) {

            }
        });
    }

    private void onAlbumPickerActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (null == mAlbumPicker) {
            return;
        }

        // Every activity result is handed to the picker, with listeners that route to
        // onAlbumPickerSuccess and onAlbumPickerError.
        mAlbumPicker.onActivityResult(this, requestCode, resultCode, data, new IImagePickerListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                onAlbumPickerSuccess(bundle);
            }

            @Override
            public void onError(String key, String msg) {
                onAlbumPickerError(key, msg);
            }
        });
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Orientation is not used; only the height is forwarded.
        onKeyboradChangedEvent(height);
    }

    /**
     * Converts the height to dip, adds 25 dip and converts it back. At density 2, 600 px becomes
     * 300 + 25 = 325 dip, which is 650 px. A height of zero or below posts a hidden-keyboard event
     * with height 0.
     */
    private void onKeyboradChangedEvent(int height) {
        KeyboardChangedEvent event = new KeyboardChangedEvent();
        if (height > 0) {
            // 加上一点间距
            event.setHeight(DimensUtil.dip2px(this, DimensUtil.px2dip(this, height) + 25));
            event.setShowKeyboard(true);
        } else {
            event.setHeight(0);
            event.setShowKeyboard(false);
        }
        EventBusUtil.post(event);
    }
}
