/*
 * A full-width dialog anchored to the bottom, for writing a custom reply with one optional
 * picture. It fills its text and picture from the launcher, shows either the picture or an album
 * placeholder, and passes album and confirm clicks to its Listener. A tap on the root view
 * finishes the owning activity. While the user edits, the current text and picture path are copied
 * into static fields of ChatCustomReplyConstans, and getRemark and getPicUri return the values to
 * send.
 */
package com.valrabex.account.components.main.page.main.chat.viewer;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.chat.page.main.constant.ChatCustomReplyConstans;
import com.valrabex.account.components.core.app.dialog.NuanBaseDialog;

/**
 * 定制回复浮层
 *
 */

public class ChatCustomReplyDialog
        extends NuanBaseDialog
        implements
        TextWatcher {

    // 输入框
    private EditText mEtChatCustom;
    private FrescoImageView mFivPic;
    private FrameLayout mFlRoot;
    private FrameLayout mFlPic;
    private ImageView mIvAlbum;

    private Listener mLisn;
    private ChatCustomReplyLauncher mLauncher;

    /**
     * Holds the last value passed to setAlbumPicUri once the views exist; it is null before that.
     */
    private String mPicUri;

    public ChatCustomReplyDialog(@NonNull Activity ownerActivity, ChatCustomReplyLauncher launcher) {
        super(ownerActivity, R.style.Core_Dialog_Theme_Push);

        mLauncher = launcher;
    }

    @Override
    protected void onCreateInitWindow() {
        super.onCreateInitWindow();
        setWindowGravity(Gravity.BOTTOM);
        setWindowHorizontalMatchParent();
        setWindowBackgroundTransparent();
        // Keeps the soft keyboard visible while the dialog is shown, and resizes the window so the
        // bottom content sits above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onCreateInitContent() {
        setContentView(R.layout.main_page_chat_custom_reply_dialog);

        mFlRoot = (FrameLayout) findViewById(R.id.flRoot);
        // A tap on the root frame finishes the owning activity, and that activity's finish then
        // dismisses this dialog.
        mFlRoot.setOnClickListener(this::onFlRootClick);

        // The views are looked up before setAlbumPicUri and setText run, so the launcher's picture
        // and text land on views that exist.
        initPicViews();
        initConfirmView();
        initRemarkTextareaView();
    }

    private void initPicViews() {
        mFlPic = (FrameLayout) findViewById(R.id.flPic);
        mFlPic.setOnClickListener(this::onAlbumViewClick);

        mFivPic = (FrescoImageView) findViewById(R.id.fivPic);
        mIvAlbum = (ImageView) findViewById(R.id.ivAlbum);

        setAlbumPicUri(null == mLauncher ? "" : mLauncher.getPicUri());
    }

    /**
     * 确认按钮初始化
     */
    private void initConfirmView() {
        TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(this::onConfirmViewClick);
    }

    /**
     * 初始化评论内容输入
     */
    private void initRemarkTextareaView() {
        mEtChatCustom = (EditText) findViewById(R.id.etChatCustom);
        // The watcher is added before setText, so the launcher's initial text is copied into the
        // shared static field straight away.
        mEtChatCustom.addTextChangedListener(this);

        String customText = null == mLauncher ? "" : mLauncher.getChatCustomText();
        mEtChatCustom.setText(customText);
        // 将光标移动至文字末尾
        if (!TextUtil.isEmpty(customText)) {
            mEtChatCustom.setSelection(customText.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != mEtChatCustom) {
            // Every edit updates the shared draft text, which the activity clears on confirm.
            ChatCustomReplyConstans.CHAT_CUSTOM_REPLY_TEXT = mEtChatCustom.getText().toString();
        }
    }

    private void onFlRootClick(View view) {
        if (null != getOwnerActivity()) {
            getOwnerActivity().finish();
        }
    }

    private void onAlbumViewClick(View view) {
        if (null != mLisn) {
            mLisn.onAlbumViewClick(view);
        }
    }

    private void onConfirmViewClick(View view) {
        if (null != mLisn) {
            mLisn.onConfirmViewClick(view);
        }
    }

    public void setListener(Listener lisn) {
        mLisn = lisn;
    }

    public static interface Listener {
        void onAlbumViewClick(View view);

        void onConfirmViewClick(View view);
    }

    /**
     * Ignored until the content view exists, so the stored URI and the shared path only change
     * after creation. An empty URI shows the album icon and hides the image; any other URI shows
     * the image and hides the icon.
     */
    public void setAlbumPicUri(String picUri) {
        if (null == mFivPic) {
            return;
        }
        mPicUri = picUri;
        mFivPic.setImageUriByLp(picUri);
        ChatCustomReplyConstans.CHAT_CUSTOM_REPLY_PIC_PATH = picUri;

        if (TextUtil.isEmpty(picUri)) {
            ViewUtil.show(mIvAlbum);
            ViewUtil.hide(mFivPic);
        } else {
            ViewUtil.show(mFivPic);
            ViewUtil.hide(mIvAlbum);
        }
    }

    public String getPicUri() {
        return mPicUri;
    }

    /**
     * Returns an empty string before the content exists. After that it returns the editor's text
     * as it is at the time of the call.
     */
    public String getRemark() {
        if (null == mEtChatCustom) {
            return "";
        }

        return mEtChatCustom.getEditableText().toString();
    }
}
