/*
 * Builds the default load-more footer view from a layout and switches its parts (a status text, a
 * wheel progress and a completion text) between loading, stopped, failed and completed looks. The
 * footer holder drives it through IMoreRefresher calls. The completed look needs setCompletedStyle
 * first; otherwise completion calls gone on the whole content view through the private
 * switchStop(true).
 */
package com.ex.android.widget.view.list.recycler.headfooter.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ex.android.R;
import com.ex.android.widget.view.progress.WheelProgress;
import com.ex.sdk.android.utils.view.ViewUtil;

/**
 * recyclerview footer 默认刷新器，功能简单
 * 可自定义实现 IMoreRefresher
 */
public class ExRecyclerDefaultMoreRefresher implements IMoreRefresher
{
    private TextView mTvLoadText;
    private WheelProgress mWpLoading;
    private TextView mTvCompleted;
    private View mContentView;
    /**
     * Set only by setCompletedStyle; switchCompleted reads it to choose between showing the
     * completion text and calling gone on the content view.
     */
    private boolean mHasCompletedState;

    public ExRecyclerDefaultMoreRefresher(Context context)
    {
        // Inflated without a parent, so the footer holder attaches it later through
        // setMoreRefresher.
        mContentView = LayoutInflater.from(context).inflate(R.layout.ex_view_exrecycler_more_refresher, null);
        mTvLoadText = (TextView) mContentView.findViewById(R.id.tvLoadText);
        mWpLoading = (WheelProgress) mContentView.findViewById(R.id.wpLoading);
        mWpLoading.setBarColor(Color.RED);
        mTvCompleted = (TextView) mContentView.findViewById(R.id.tvNoDataText);
        // Starts in the stopped look: empty text, no spinner, content still shown.
        switchStop();
    }

    /**
     * 设置完成提示状态
     * @param completedText 提示文本
     * @param leftId 左侧图标
     * @param topId 上方图标
     * @param rightId 右侧图标
     * @param bottomId 下方图标
     */
    public void setCompletedStyle(String completedText, int leftId, int topId, int rightId, int bottomId)
    {
        mTvCompleted.setText(completedText);
        // The arguments are drawable resource ids; per Android, 0 leaves that side without an
        // image.
        mTvCompleted.setCompoundDrawablesWithIntrinsicBounds(leftId, topId, rightId, bottomId);
        mHasCompletedState = true;
    }

    @Override
    public View getContentView()
    {
        return mContentView;
    }

    @Override
    public void switchLoading()
    {
        mTvLoadText.setText("正在加载...");
        ViewUtil.show(mWpLoading);
        ViewUtil.hide(mTvCompleted);
        ViewUtil.show(mContentView);
    }

    @Override
    public void switchStop()
    {
        switchStop(false);
    }

    @Override
    public void switchFailure()
    {
        // The retry hint matches the holder's onClick, which restarts loading only from the
        // failure state.
        mTvLoadText.setText("加载失败, 点击重试...");
        ViewUtil.hide(mWpLoading);
        ViewUtil.hide(mTvCompleted);
        ViewUtil.show(mContentView);
    }

    @Override
    public void switchCompleted()
    {
        if (mHasCompletedState)
        {
            mTvLoadText.setText("");
            ViewUtil.show(mTvCompleted);
            ViewUtil.hide(mWpLoading);
            ViewUtil.show(mContentView);
        } else
        {
            switchStop(true);
        }
    }

    private void switchStop(boolean goneContent)
    {
        mTvLoadText.setText("");
        ViewUtil.hide(mWpLoading);
        ViewUtil.hide(mTvCompleted);
        if (goneContent)
            ViewUtil.gone(mContentView);
        else
            ViewUtil.show(mContentView);
    }

    public WheelProgress getProgressView()
    {
        return mWpLoading;
    }
}
