/*
 * Base support Fragment whose root view is a lazily built PageContainer, to which content, title
 * bar and loading, failure and empty state calls are delegated. onActivityCreated runs the init
 * hooks in a fixed order (pre, data, title, content, subscribe, completed) and then sets up the
 * status bar. The fragment also tracks whether it is really visible by combining the parent's
 * state, added, started and hidden flags, and ViewPager selection, and calls onShowToUserChanged
 * only when that combined value flips. A lazily created main-thread Handler drops messages once
 * the page is finishing, and onDestroy clears it before calling the unsubscribe hook.
 */
package com.ex.android.app.page.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.android.app.page.container.PageContainer;
import com.ex.android.app.page.container.tiper.IPageTipBuilder;
import com.ex.android.statusbar.StatusBarManager;
import com.ex.android.widget.view.nav.TitleBar;

public abstract class ExFragment extends Fragment {

    // 初始化对象
    protected static final String PARAMS_INIT_OBJ = "initObj";
    // 页面参数
    protected static final String PARAMS_PAGE_PARAMS = "pageParams";

    /**
     * Null until getMainHandler is first called; clearMainHandlerAllMessage checks for that.
     */
    private Handler mMainHandler;

    /**
     * Built on the first getPageContainer call and reused afterwards; every content, title and
     * state method goes through it.
     */
    private PageContainer mPageContainer;

    /**
     * Starts true so a fragment whose parent never reports its state can still count as shown;
     * only performParentShowToUserChanged changes it.
     */
    private boolean mIsParentShow = true;

    /**
     * Stays true until the first onPause, so the first onStart reports
     * SHOW_TO_USER_FROM_ONCREATE_START and later ones report SHOW_TO_USER_FROM_ONSTART.
     */
    private boolean mIsCreateLifecycle = true;
    /**
     * True between onStart and onStop; isShowToUser requires it.
     */
    private boolean mIsStarted;
    /**
     * Last value passed to setUserVisibleHint; it counts only when ViewPager mode is on.
     */
    private boolean mUserVisibleHintCopy;
    /**
     * Must be turned on through setViewPagerMode; while it is false the user-visible hint is
     * ignored.
     */
    private boolean mIsViewPagerMode;

    // 状态栏实现
    private View mStatusBarView;

    /**
     * Values for the from argument of onShowToUserChanged, telling which event caused the change;
     * onStop also uses SHOW_TO_USER_FROM_ONSTART.
     */
    public static final int SHOW_TO_USER_FROM_ONCREATE_START = 1;
    public static final int SHOW_TO_USER_FROM_ONSTART = 2;
    public static final int SHOW_TO_USER_FROM_PAGE_SELECT = 3;
    public static final int SHOW_TO_USER_FROM_HIDDEN = 4;
    public static final int SHOW_TO_USER_FROM_PARENT = 5;

    /**
     * Last value reported to onShowToUserChanged; because it starts false, the first report is
     * always a change to shown.
     */
    private boolean mIsShowToUser;

    /**
     * The hint is always stored, but it is reported only in ViewPager mode while added; a hint set
     * before attach is picked up by the check in onStart.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisibleHintCopy(isVisibleToUser);
        onUserVisibleHintCallbackShowToUserChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and parent are unused; the container's root FrameLayout becomes the
        // fragment's view.
        return getPageContainer().getContainerView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs before the base Fragment's onActivityCreated, so subclasses can act before the
        // framework's own handling.
        onActivityCreatedSuperBefore(savedInstanceState);
		super.onActivityCreated(savedInstanceState);

        onActivityCreatedInitPre();

        // init logic
        onActivityCreatedInitData();

        // init ui
        onActivityCreatedInitTitle();
        // Content is built after the title, so content code can rely on the title bar already
        // being set up.
        onActivityCreatedInitContent();

        // subscribe
        onActivityCreatedInitSubscribe();

        // init logic completed
        onActivityCreatedInitCompleted();

        // init status
        initStatusBar();
	}

    @Override
    public void onStart() {
        super.onStart();
        // The started flag must be set before the check, because isShowToUser returns false while
        // it is unset.
        setStarted(true);
        onStartCallbackShowToUserChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding through a fragment transaction changes isHidden, so visibility is
        // checked again.
        callbackShowToUserChanged(SHOW_TO_USER_FROM_HIDDEN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this means that after a pause, a following onStart is reported as a restart
        // rather than a creation.
        setCreateLifecycle(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        setStarted(false);
        // The started flag is already false here, so a fragment that was shown now reports false.
        callbackShowToUserChanged(SHOW_TO_USER_FROM_ONSTART);
    }

    @Override
    public void onDestroy() {
        // Removing queued messages keeps onMainHandlerMessage from running for a destroyed
        // fragment.
        super.onDestroy();
        // remove handler's message
        clearMainHandlerAllMessage();
        // unsubscribe all
        onDestroyUnsubscribe();
    }

	/**
     * 在 super.onActivityCreated 调用前执行
     */
    protected void onActivityCreatedSuperBefore(@Nullable Bundle savedInstanceState) {}

    /**
     * 内部存储数据变量初始化
     */
    protected abstract void onActivityCreatedInitData();

    /**
     * 准备初始化
     */
    protected void onActivityCreatedInitPre() {}

    /**
     * 标题栏内容初始化，不允许在内容初始化方法中执行标题栏的操作
     */
    protected abstract void onActivityCreatedInitTitle();

    /**
     * 内容区域初始化
     */
    protected abstract void onActivityCreatedInitContent();

    /**
     * 事件订阅
     */
    protected void onActivityCreatedInitSubscribe() {}

    /**
     * 初始化结束，可使用某些需要等待前期构建完成的操作
     */
    protected abstract void onActivityCreatedInitCompleted();

    /**
     * 是否启用状态栏，默认开启
     */
    protected boolean isStatusbarEnabled() {
        return true;
    }

    /**
     * Passes whatever view setStatusbarView stored, or null if none was set; since this runs last
     * in onActivityCreated, setStatusbarView must be called from an earlier hook.
     */
    protected void initStatusBar() {
        if (isStatusbarEnabled()) {
            StatusBarManager.getInstance().initStatusbar(this, getStatusBarView());
        }
    }

    /**
     * A null argument is ignored, so a stored view can be replaced but never cleared.
     */
    protected void setStatusbarView(@Nullable View statusbarView) {
        if (statusbarView == null) {
            return;
        }
        mStatusBarView = statusbarView;
    }

    protected View getStatusBarView() {
        return this.mStatusBarView;
    }

    /**
     * 设置页面内容
     */
    protected void setContentView(int layoutResId) {
        getPageContainer().setContentView(layoutResId);
    }

    /**
     * 设置页面内容
     */
    protected void setContentView(@Nullable View contentView) {
        getPageContainer().setContentView(contentView);
    }

    /**
     * 设置页面内容
     */
    protected void setContentView(@Nullable View contentView, ViewGroup.LayoutParams params) {
        getPageContainer().setContentView(contentView, params);
    }

    protected View getContentView() {
        return getPageContainer().getContentView();
    }

    /**
     * 设置页面内容 Fragment
     */
    protected void setContentFragment(@Nullable Fragment fragment) {
        getPageContainer().setContentFragment(fragment);
    }

    protected Fragment getContentFragment() {
        return getPageContainer().getContentFragment();
    }

    /**
     * 移除内容页面
     */
    protected void removeContent() {
        getPageContainer().removeContent();
    }

    /**
     * Final, and it looks views up through the container rather than through Fragment.getView().
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        return getPageContainer().findViewById(id);
    }

    /**
     * The container needs getActivity(), which is null before attach, so the first call should
     * come once the fragment is attached. The failure-tip click is wired to
     * onPageFailureTiperClick once, here.
     */
    private PageContainer getPageContainer() {
        if (mPageContainer == null) {
            mPageContainer = new PageContainer(getActivity(), getChildFragmentManager());
            mPageContainer.setPageFailureTiperClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPageFailureTiperClick();
                }
            });
        }
        return mPageContainer;
    }

    public FrameLayout getContainerView() {
        // getPageContainer creates the container when needed, so calling this also builds it.
        return getPageContainer() != null ? getPageContainer().getContainerView() : null;
    }

    protected TitleBar getTitleBar() {
        return getPageContainer().getTitleBar();
    }

    /**
     * With no listener given, the back button finishes the host activity.
     */
    protected ImageView addTitleBarLeftBackImageView() {
        return addTitleBarLeftBackImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    protected ImageView addTitleBarLeftBackImageView(View.OnClickListener listener) {
        return getPageContainer().addTitleBarLeftBackImageView(listener);
    }

    protected ImageView addTitleBarLeftImageView(int imageResId, View.OnClickListener listener) {
        return getPageContainer().addTitleBarLeftImageView(imageResId, listener);
    }

    protected ImageView addTitleBarLeftImageView(int imageResId, boolean withPadding, View.OnClickListener listener) {
        return getPageContainer().addTitleBarLeftImageView(imageResId, withPadding, listener);
    }

    protected void addTitleBarLeftView(View view, LinearLayout.LayoutParams params) {
        getPageContainer().addTitleBarLeftView(view, params);
    }

    /**
     * As with the back image, the default listener finishes the host activity.
     */
    protected TextView addTitleBarMiddleTextWithBack(CharSequence text) {
        return addTitleBarMiddleTextWithBack(text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    protected TextView addTitleBarMiddleTextWithBack(CharSequence text, View.OnClickListener listener) {
        return getPageContainer().addTitleBarMiddleTextWithBack(text, listener);
    }

    protected TextView addTitleBarMiddleText(CharSequence text) {
        return getPageContainer().addTitleBarMiddleText(text);
    }

    protected void addTitleBarMiddleView(View view, LinearLayout.LayoutParams params) {
        getPageContainer().addTitleBarMiddleView(view, params);
    }

    protected ImageView addTitleBarRightImageView(int imageResId, View.OnClickListener listener) {
        return getPageContainer().addTitleBarRightImageView(imageResId, listener);
    }

    protected ImageView addTitleBarRightImageView(int imageResId, boolean withPadding, View.OnClickListener listener) {
        return getPageContainer().addTitleBarRightImageView(imageResId, withPadding, listener);
    }

    protected TextView addTitleBarRightTextView(CharSequence text, View.OnClickListener listener) {
        return getPageContainer().addTitleBarRightTextView(text, listener);
    }

    protected void addTitleBarRightView(View view, LinearLayout.LayoutParams params) {
        getPageContainer().addTitleBarRightView(view, params);
    }

    protected void setTitleBarContentTop(int height) {
        getPageContainer().setTitleBarContentTop(height);
    }

    /**
     * 设置视图状态通知视图构造器
     */
    protected void setPageTipBuilder(IPageTipBuilder builder) {
        getPageContainer().setTipBuilder(builder);
    }

    /**
     * 切换为异步数据加载状态
     */
    protected void switchPageLoading() {
        // The four switch methods only delegate; what each state displays depends on the container
        // and on the tip builder set.
        getPageContainer().switchLoadingState();
    }

    /**
     * 切换为完成数据加载状态
     */
    protected void switchPageContent() {
        getPageContainer().switchContentState();
    }

    /**
     * 切换为数据加载失败状态
     */
    protected void switchPageFailure() {
        getPageContainer().switchFailureState();
    }

    /**
     * 切换为数据为空状态
     */
    protected void switchPageEmpty() {
        getPageContainer().switchEmptyState();
    }

    /**
     * 失败视图点击事件响应，默认不做处理
     */
    protected void onPageFailureTiperClick() {}

    /**
     * 请求主线程消息处理器对象，避免在多处或每次使用时构造
     * @return Handler对象
     */
    protected Handler getMainHandler() {
        // Bound to the main looper, so messages run on the UI thread whichever thread posts them.
        // Messages that arrive while isFinishing is true are dropped without calling
        // onMainHandlerMessage.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (!isFinishing()) {
                        onMainHandlerMessage(msg);
                    }
                }
            };
        }
        return mMainHandler;
    }

    /**
     * Callback - 主线程消息处理器消息处理
     */
    protected void onMainHandlerMessage(Message msg) {}

    /**
     * 清除主线程消息处理器中的所有消息与回调，由 {@link #onDestroy()} 调用
     */
    protected void clearMainHandlerAllMessage() {
        if (mMainHandler != null) {
            // Passing a null token removes every pending callback and message from this handler.
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 响应对页面构造时订阅的消息，请进行反订阅操作，例如消息订阅，静态变量。
     * 该方法由 {@link #onDestroy()} 方法调用
     */
    protected void onDestroyUnsubscribe() {}

    /**
     * Parents call this to pass their own visibility down. For example, when a parent is hidden it
     * passes false, and a child that was shown gets onShowToUserChanged(false,
     * SHOW_TO_USER_FROM_PARENT).
     */
    public void performParentShowToUserChanged(boolean isParentShowToUser) {
        mIsParentShow = isParentShowToUser;
        callbackShowToUserChanged(SHOW_TO_USER_FROM_PARENT);
    }

    private void onUserVisibleHintCallbackShowToUserChanged() {
        // setUserVisibleHint can arrive before the fragment is added; then only the stored hint
        // changes and onStart reports it later.
        if (isViewPagerMode() && isAdded()) {
            // 针对ViewPager切换fragment
            callbackShowToUserChanged(SHOW_TO_USER_FROM_PAGE_SELECT);
        }
    }

    private void onStartCallbackShowToUserChanged() {
        // On a first start after creation the code is 1; after a pause and stop, the next start
        // gives 2.
        if (isCreateLifecycle()) {
            callbackShowToUserChanged(SHOW_TO_USER_FROM_ONCREATE_START);
        } else {
            callbackShowToUserChanged(SHOW_TO_USER_FROM_ONSTART);
        }
    }

    /**
     * Public, so callers can set it back to true to make the next onStart report a creation start.
     */
    public void setCreateLifecycle(boolean createLifecycle) {
        mIsCreateLifecycle = createLifecycle;
    }

    public boolean isCreateLifecycle() {
        return mIsCreateLifecycle;
    }

    private void setStarted(boolean started) {
        mIsStarted = started;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    private void setUserVisibleHintCopy(boolean userVisibleHint) {
        mUserVisibleHintCopy = userVisibleHint;
    }

    private boolean isUserVisibleHintCopy() {
        return mUserVisibleHintCopy;
    }

    public void setViewPagerMode(boolean viewPagerMode) {
        mIsViewPagerMode = viewPagerMode;
    }

    public boolean isViewPagerMode() {
        return mIsViewPagerMode;
    }

    /**
     * Always false outside ViewPager mode, whatever the hint.
     */
    public boolean isViewPagerModeSelected() {
        return isViewPagerMode() && isUserVisibleHintCopy();
    }

    private boolean isParentShowToUser() {
        return mIsParentShow;
    }

    /**
     * Recomputes visibility and compares it with the last reported value, so repeated events with
     * no net change report nothing. Example: an added, unhidden page with its parent shown and not
     * in ViewPager mode goes from false to true on onStart and reports (true, 1); onStop then
     * reports (false, 2).
     */
    private void callbackShowToUserChanged(int from) {
        boolean isShowToUser = isShowToUser();
        if (mIsShowToUser != isShowToUser) {
            mIsShowToUser = isShowToUser;
            onShowToUserChanged(isShowToUser, from);
        }
    }

    /**
     * Hook for subclasses; from is one of the SHOW_TO_USER_FROM_* constants.
     */
    protected void onShowToUserChanged(boolean isShowToUser, int from) {}

    /**
     * Every condition must hold. In ViewPager mode the stored hint must also be true, so a started
     * page that is not selected reports false.
     */
    public boolean isShowToUser() {
        return isParentShowToUser() && isAdded() && isStarted() && !isHidden()
                && (!isViewPagerMode() || isViewPagerModeSelected());
    }

    /**
     * True while the fragment is being removed or when the activity is null or finishing; the main
     * handler uses it to drop messages.
     */
    public boolean isFinishing() {
        return isRemoving() || isActivityFinishing();
    }

    private boolean isActivityFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Does nothing when detached, because getActivity() is then null.
     */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Uses the runtime class, so each subclass gets its own name.
     */
    public String simpleTag() {
        return getClass().getSimpleName();
    }

}
