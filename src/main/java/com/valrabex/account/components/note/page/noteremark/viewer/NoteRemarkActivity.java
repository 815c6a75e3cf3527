/*
 * Hosts NoteRemarkDialog as a screen of its own. When creation completes it reads the
 * NoteRemarkLauncher from the "launcher" extra and shows the dialog, and it finishes whenever the
 * dialog is cancelled, dismissed or confirmed. Confirming first posts a NoteRemarkUpdateEvent
 * holding the dialog's picture URI and remark. A tap on the album area opens a MultiImagePicker,
 * whose result arrives through onActivityResult; the "path" from a success bundle is then pushed
 * into the dialog. finish also dismisses the dialog and turns off the exit transition.
 */
package com.valrabex.account.components.note.page.noteremark.viewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ex.sdk.android.utils.device.DisplayUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.toast.ToastUtil;
import com.valrabex.account.components.core.app.page.activity.NuanBaseActivity;
import com.valrabex.account.components.note.page.noteremark.NoteRemarkLauncher;
import com.valrabex.account.components.note.page.noteremark.event.NoteRemarkUpdateEvent;
import com.valrabex.account.util.EventBusUtil;
import com.siyukok.IImagePickerListener;
import com.siyukok.MultiImagePicker;

/**
 * 包含账本备注记录框对象
 */
public class NoteRemarkActivity extends NuanBaseActivity implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, NoteRemarkDialog.Listener {

    //Helper
    private MultiImagePicker mAlbumPicker;
    //UI
    private NoteRemarkDialog mRemarkDialog;

    @Override
    protected void onCreateInitTitle() {
    }

    @Override
    protected void onCreateInitContent() {
    }

    @Override
    protected void onCreateInitCompleted() {
        // The extra may be null; the dialog then starts with no picture and an empty remark,
        // because it treats a null launcher as empty.
        showRemarkDialog((NoteRemarkLauncher) getIntent().getSerializableExtra("launcher"));
    }

    @Override
    protected void onCreateInitData() {
    }

    @Override
    public void finish() {
        super.finish();

        // Dismissing here fires onDismiss, which calls finish again; by then the dialog no longer
        // reports showing, so that second pass does not dismiss it again.
        dismissRemarkDialogIfShowing();

        // Zero for both animation resources removes the enter and exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAlbumViewClick(View _view) {
        openAlbumPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is offered to the picker, which ignores nothing itself;
        // onAlbumPickerActivityResult returns early if the picker was never created.
        onAlbumPickerActivityResult(requestCode, resultCode, data);
    }

    private void onAlbumPickerSuccess(Bundle _bundle) {
        if (LogUtil.isOutput())
            LogUtil.d(simpleTag(), "onAlbumPickerActivityResult onSuccess bundle = " + _bundle);
        if (_bundle != null) {
            // The chosen image path is read from the bundle's "path" key; a null bundle leaves the
            // dialog unchanged.
            setRemarkDialogAlbumPicUri(_bundle.getString("path"));
        }
    }

    private void onAlbumPickerError(String key, String msg) {
        if (LogUtil.isOutput())
            LogUtil.d(simpleTag(), "onAlbumPickerActivityResult onError key = " + key + ", msg = " + msg);

        // A cancelled pick, reported with key "E_PICKER_CANCELLED", is silent; any other error
        // shows a retry toast.
        if (!"E_PICKER_CANCELLED".equals(key)) {
            ToastUtil.show(this, "图片裁剪失败，请重试");
        }
    }

    @Override
    public void onCancel(DialogInterface _dialog) {
        // Cancelling the dialog, for example with back, ends the activity.
        finish();
    }

    @Override
    public void onDismiss(DialogInterface _dialog) {
        finish();
    }

    @Override
    public void onConfirmViewClick(View _view) {
        // The event is posted before finish so the dialog's values are read while it still exists;
        // with no dialog, the event carries null fields.
        postRemarkUpdateEvent();

        finish();
    }

    /**
     * 发送备注修改事件
     */
    private void postRemarkUpdateEvent() {
        NoteRemarkUpdateEvent _event = new NoteRemarkUpdateEvent();

        if (mRemarkDialog != null) {
            _event.setPicUri(mRemarkDialog.getPicUri());
            _event.setRemark(mRemarkDialog.getRemark());
        }

        EventBusUtil.post(_event);
    }

    /**
     * 显示弹层
     */
    private void showRemarkDialog(NoteRemarkLauncher _launcher) {
        // The dialog is built and wired to this activity only once; later calls just show it again
        // if it is hidden.
        if (mRemarkDialog == null) {
            mRemarkDialog = new NoteRemarkDialog(this, _launcher);
            mRemarkDialog.setListener(this);
            mRemarkDialog.setOnCancelListener(this);
            mRemarkDialog.setOnDismissListener(this);

            mRemarkDialog.show();
        }

        if (!mRemarkDialog.isShowing())
            mRemarkDialog.show();
    }

    /**
     * 当显示时,隐藏弹层
     */
    private void dismissRemarkDialogIfShowing() {
        if (mRemarkDialog != null && mRemarkDialog.isShowing())
            mRemarkDialog.dismiss();
    }

    /**
     * 设置相册字段图片
     */
    public void setRemarkDialogAlbumPicUri(String _picUri) {
        if (mRemarkDialog != null)
            mRemarkDialog.setAlbumPicUri(_picUri);
    }

    /**
     * 打开相册浏览器
     */
    private void openAlbumPicker() {
        // The picker is created on first use and reused afterward; result handling depends on it
        // being non-null.
        if (mAlbumPicker == null)
            mAlbumPicker = new MultiImagePicker();

        mAlbumPicker.openPicker(true, DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenWidth(this), 1, "image",
                this, new IImagePickerListener() {
                    @Override
                    public void onSuccess(Bundle _bundle) {

                    }

                    @Override
                    public void onError(String key, String msg) {

                    }
                });
    }

    /**
     * 相册浏览器相应回调
     */
    private void onAlbumPickerActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // No picker means no pick was started here, so the result is not for it.
        if (mAlbumPicker == null)
            return;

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

}
