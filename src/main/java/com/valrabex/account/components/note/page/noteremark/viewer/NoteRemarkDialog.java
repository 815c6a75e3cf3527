/*
 * A bottom-aligned, full-width dialog with a transparent background and the keyboard forced
 * visible, holding a picture slot, a remark text box and a confirm button seeded from a
 * NoteRemarkLauncher. Taps on the picture area and on confirm are only forwarded to the Listener
 * given to setListener. The current picture URI is kept in mPicUri, and the remark is read from
 * the text box on demand; the host collects both through getPicUri and getRemark. setAlbumPicUri
 * switches between the picture and the album placeholder icon.
 */
package com.valrabex.account.components.note.page.noteremark.viewer;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidex.imageloader.fresco.FrescoImageView;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.resource.DrawableUtil;
import com.ex.sdk.android.utils.view.ViewUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.app.dialog.NuanBaseDialog;
import com.valrabex.account.components.note.page.noteremark.NoteRemarkLauncher;

/**
 * 备注信息弹层
 *
 */
public class NoteRemarkDialog extends NuanBaseDialog {

    //Model
    private NoteRemarkLauncher mLauncher;
    //UI
    private FrescoImageView mFivPic;
    private ImageView mIvAlbum;
    private EditText mEtRemark;

    /**
     * Set only through setAlbumPicUri once the views exist; it stays null before that.
     */
    private String mPicUri;

    /**
     * While this is null, album and confirm taps do nothing.
     */
    private Listener mLisn;

    public NoteRemarkDialog(@NonNull Activity _context, NoteRemarkLauncher _launcher) {
        super(_context, R.style.Core_Dialog_Theme_Push);

        mLauncher = _launcher;
    }

    @Override
    protected void onCreateInitWindow() {
        super.onCreateInitWindow();

        setWindowGravity(Gravity.BOTTOM);
        setWindowHorizontalMatchParent();
        setWindowBackgroundTransparent();

        // The keyboard is shown when the window opens, and ADJUST_RESIZE shrinks the window so the
        // bottom-aligned content sits above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onCreateInitContent() {
        // The layout must be set first because each init method below looks up views inside it.
        setContentView(R.layout.note_page_noteremark_activity_dialog);

        initPicViews();

        initConfirmView();

        initRemarkTextareaView();
    }

    /**
     * 首图段处理
     */
    private void initPicViews() {
        FrameLayout flPicDiv = (FrameLayout) findViewById(R.id.flPicDiv);
        flPicDiv.setBackground(DrawableUtil.getRectDrawable(DimensUtil.dip2px(getContext(), 10), Color.WHITE));
        flPicDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlbumViewClick(v);
            }
        });

        mFivPic = (FrescoImageView) findViewById(R.id.fivPic);

        mIvAlbum = (ImageView) findViewById(R.id.ivAlbum);

        // A null launcher is treated as an empty URI, which shows the album placeholder.
        setAlbumPicUri(mLauncher == null ? "" : mLauncher.getPicUri());
    }

    /**
     * 确认按钮处理
     */
    private void initConfirmView() {
        TextView tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setBackground(DrawableUtil.getRectDrawable(DimensUtil.dip2px(getContext(), 10), 0xFFFF604D));
        tvConfirm.setOnClickListener(_view -> {
            onConfirmViewClick(_view);
        });
    }

    /**
     * 备注记录文本框处理
     */
    private void initRemarkTextareaView() {
        mEtRemark = (EditText) findViewById(R.id.etRemark);
        mEtRemark.setBackground(DrawableUtil.getRectDrawable(DimensUtil.dip2px(getContext(), 10), Color.WHITE));

        String _remark = mLauncher == null ? "" : mLauncher.getRemark();
        mEtRemark.setText(_remark);
        if (!TextUtil.isEmpty(_remark)) {
            // Puts the cursor after prefilled text; for example, "abc" gets selection 3.
            mEtRemark.setSelection(_remark.length());
        }
    }

    private void onAlbumViewClick(View _view) {
        if (mLisn != null)
            mLisn.onAlbumViewClick(_view);
    }

    private void onConfirmViewClick(View _view) {
        if (mLisn != null)
            mLisn.onConfirmViewClick(_view);
    }

    public void setListener(Listener _listener) {
        mLisn = _listener;
    }

    public void setAlbumPicUri(String picUri) {
        // Calls made before the content is built are dropped, and mPicUri is not stored either.
        if (mFivPic == null)
            return;

        mPicUri = picUri;

        mFivPic.setImageUriByLp(picUri);

        // An empty URI shows the album icon and hides the picture; any other value does the
        // reverse.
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

    public String getRemark() {
        // Returns an empty string before the content is built rather than null.
        if (mEtRemark == null)
            return "";

        return mEtRemark.getEditableText().toString();
    }

    /**
     * Implemented by the host, which decides what the album and confirm taps do.
     */
    public interface Listener {

        void onAlbumViewClick(View _view);

        void onConfirmViewClick(View _view);

    }
}
