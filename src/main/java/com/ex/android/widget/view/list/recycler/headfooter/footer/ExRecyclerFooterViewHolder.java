/*
 * Wraps the list footer and runs its load-more state machine. It adds an IMoreRefresher view and
 * asks an IMoreRefreshListener to start loading when the footer attaches to the window or when a
 * failed footer is clicked, then mirrors the result on the refresher. Three flags (enabled,
 * loading, completed) hold what the caller has reported, while mMoreRefreshState records the look
 * last shown, so each switch method calls the refresher only on a real change. Callers report each
 * load's outcome through the complete, stop or failure setters.
 */
package com.ex.android.widget.view.list.recycler.headfooter.footer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.ex.android.widget.view.list.recycler.viewholder.ExRecyclerBaseLinearViewHolder;

/**
 * recyclerview footer 封装类
 */
public class ExRecyclerFooterViewHolder extends ExRecyclerBaseLinearViewHolder
{
    /**
     * The state starts as NONE, a value no switch method ever sets, so the first switch of any
     * kind always reaches the refresher.
     */
    private static final int STATE_PAGE_MORE_NONE = 0;
    private static final int STATE_PAGE_MORE_START = STATE_PAGE_MORE_NONE + 1;
    private static final int STATE_PAGE_MORE_STOP = STATE_PAGE_MORE_START + 1;
    private static final int STATE_PAGE_MORE_FAILURE = STATE_PAGE_MORE_STOP + 1;
    private static final int STATE_PAGE_MORE_COMPLETED = STATE_PAGE_MORE_FAILURE + 1;

    private int mMoreRefreshState = STATE_PAGE_MORE_NONE;
    private boolean mMoreRefreshEnable;
    /**
     * This stays true after detach, so a re-attached footer shows loading again instead of asking
     * the listener for a second load. It is cleared when a result is reported or loading is
     * disabled.
     */
    private boolean mMoreRefreshIsLoading;
    private boolean mMoreRefreshIsCompleted;
    private IMoreRefresher mMoreRefresher;
    private IMoreRefreshListener mMoreRefreshLisn;

    public ExRecyclerFooterViewHolder(Context context, int convertViewId)
    {
        super(context, convertViewId);
    }

    @Override
    public void onAdapterViewAttachedToWindow()
    {
        // Example: enabled, not loading, not completed, and the listener returns true on attach,
        // so the state becomes START and loading is set. If it returns false, the footer shows
        // failure and waits for a click.
        if (mMoreRefreshEnable)
        {
            if (mMoreRefreshIsCompleted)
                switchMoreRefresherCompletedState();
            else
                performMoreRefresherStartIfNeed(false);
        } else
        {
            switchMoreRefresherStopState();
        }
    }

    @Override
    public void onAdapterViewDetachedFromWindow()
    {
        switchMoreRefresherStopState();
    }

    @Override
    public void onClick(View v)
    {
        if (!mMoreRefreshEnable)
            return;
        // Clicks in any other state do nothing; only failure retries, with isClick true.
        if (isMoreRefresherState(STATE_PAGE_MORE_FAILURE))
            performMoreRefresherStartIfNeed(true);
    }

    /**
     * 设置更多刷新加载逻辑
     * @param refresher 加载视觉
     * @param lisn 加载更多回调
     */
    public void setMoreRefresher(@Nullable IMoreRefresher refresher, @Nullable IMoreRefreshListener lisn)
    {
        // 清除之前的信息
        if (mMoreRefresher != null && mMoreRefresher.getContentView() != null)
            getConvertView().removeView(mMoreRefresher.getContentView());

        // Replacing the refresher does not reset mMoreRefreshState, so the new view keeps its own
        // initial look until the next real state change.
        mMoreRefresher = refresher;
        if (mMoreRefresher != null)
        {
            View contentView = mMoreRefresher.getContentView();
            if (contentView != null)
            {
                // Clicks on the refresher's view reach this holder's onClick, which is what makes
                // the failure retry work.
                contentView.setOnClickListener(this);
                addView(contentView);
            }
        }
        mMoreRefreshLisn = lisn;
    }

    public IMoreRefresher getMoreRefresher()
    {
        return mMoreRefresher;
    }

    /**
     * 设置是否开启加载更多
     * @param moreRefreshEnable 允许加载更多
     */
    public void setMoreRefresherEnable(boolean moreRefreshEnable)
    {
        // Enabling does not start a load by itself; the listener is asked on the next attach.
        mMoreRefreshEnable = moreRefreshEnable;
        if (!mMoreRefreshEnable)
        {
            switchMoreRefresherStopState();
            mMoreRefreshIsLoading = mMoreRefreshIsCompleted = false;
        }
    }

    /**
     * 设置加载更多完成状态，数据可能全部加载完毕
     * @param completed 数据可能全部加载完毕
     */
    public void setMoreRefresherCompleteState(boolean completed)
    {
        // Clearing loading here lets the next attach ask the listener again when completed is
        // false.
        mMoreRefreshIsCompleted = completed;
        mMoreRefreshIsLoading = false;
        if (mMoreRefreshEnable)
        {
            if (mMoreRefreshIsCompleted)
                switchMoreRefresherCompletedState();
            else
                switchMoreRefresherStopState();
        }
    }

    /**
     * 停止加载更多
     */
    public void setMoreRefresherStopState()
    {
        // When disabled this does nothing, not even clearing the loading flag.
        if (mMoreRefreshEnable)
        {
            switchMoreRefresherStopState();
            mMoreRefreshIsLoading = false;
        }
    }

    /**
     * 加载更多失败
     */
    public void setMoreRefresherFailureState()
    {
        if (mMoreRefreshEnable)
        {
            switchMoreRefresherFailureState();
            mMoreRefreshIsLoading = false;
        }
    }

    /**
     * @return 是否正在进行加载更多 loading
     */
    public boolean isMoreRefreshingState()
    {
        return isMoreRefresherState(STATE_PAGE_MORE_START);
    }

    private void switchMoreRefresherStartState()
    {
        if (!isMoreRefresherState(STATE_PAGE_MORE_START))
        {
            if (mMoreRefresher != null)
                mMoreRefresher.switchLoading();
            setMoreRefresherState(STATE_PAGE_MORE_START);
        }
    }

    private void switchMoreRefresherStopState()
    {
        if (!isMoreRefresherState(STATE_PAGE_MORE_STOP))
        {
            if (mMoreRefresher != null)
                mMoreRefresher.switchStop();
            setMoreRefresherState(STATE_PAGE_MORE_STOP);
        }
    }

    private void switchMoreRefresherFailureState()
    {
        if (!isMoreRefresherState(STATE_PAGE_MORE_FAILURE))
        {
            if (mMoreRefresher != null)
                mMoreRefresher.switchFailure();
            setMoreRefresherState(STATE_PAGE_MORE_FAILURE);
        }
    }

    private void switchMoreRefresherCompletedState()
    {
        if (!isMoreRefresherState(STATE_PAGE_MORE_COMPLETED))
        {
            if (mMoreRefresher != null)
                mMoreRefresher.switchCompleted();
            setMoreRefresherState(STATE_PAGE_MORE_COMPLETED);
        }
    }

    private void performMoreRefresherStartIfNeed(boolean isClick)
    {
        // A load already in flight only restores the loading look; with no listener nothing
        // changes at all.
        if (mMoreRefreshIsLoading)
            switchMoreRefresherStartState();
        else if (mMoreRefreshLisn != null)
        {
            // The listener's return value decides the look: true means a load began, and false is
            // shown as failure so a click can retry.
            mMoreRefreshIsLoading = mMoreRefreshLisn.onMoreRefresh(isClick);
            if (mMoreRefreshIsLoading)
                switchMoreRefresherStartState();
            else
                switchMoreRefresherFailureState();
        }
    }

    private void setMoreRefresherState(int state)
    {
        mMoreRefreshState = state;
    }

    private boolean isMoreRefresherState(int state)
    {
        return mMoreRefreshState == state;
    }

}
