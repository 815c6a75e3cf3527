/*
 * Drives the main tab bar of MainActivity: a tab click runs handleMainTabSwitch, which reports
 * repeat taps or lets the Listener veto the switch, then marks the view selected and shows that
 * tab's fragment in flMainContainer. Fragments are created lazily by newFragmentByViewId and
 * cached on each tab view's tag, so later switches only show and hide them. The menses-or-calendar
 * tab holds one of two fragments, and invalidateByGender relabels it and drops its cached
 * fragment. mSelectedView and mSelectedFra record the current tab and change together.
 */
package com.valrabex.account.components.main.page.main.host;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ex.sdk.android.utils.view.TextViewUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.react.page.fragment.ReactPrestraintFragment;
import com.valrabex.account.components.core.widget.view.help.ViewClickScaleListener;
import com.valrabex.account.components.main.page.main.calendar.MainCalendarFragment;
import com.valrabex.account.components.main.page.main.chat.MainChatFragment;
import com.valrabex.account.components.main.page.main.menses.MainMensesFragment;
import com.valrabex.account.components.main.page.main.mine.MainMineFragment;
import com.valrabex.account.components.main.page.main.news.MainNewsFragment;
import com.valrabex.account.components.main.page.main.note.MainNoteFragment;

/**
 * Desc: 主页Tab
 */
public class MainTabController implements View.OnClickListener, View.OnLongClickListener {

    /**
     * onMainTabSwitched runs before any selection change, so returning true leaves the old tab
     * selected and commits no fragment transaction.
     */
    public interface Listener {
        /**
         * Tab点击
         * @param viewTab tab view
         * @param isUserEvent true 用户触摸事件触发, false, 调用方法触发
         * @return true interrupt
         */
        boolean onMainTabSwitched(View viewTab, boolean isUserEvent);

        /**
         * Tab重复点击
         * @param viewTab tab view
         */
        void onMainTabRepeatClick(View viewTab);

        /**
         * Tab长按
         * @param viewTab 被长按的tab
         */
        void onMainTabLongClick(View viewTab);
    }

    private MainActivity mActivity;
    /**
     * May be null; every callback site checks it first.
     */
    private Listener mLisn;




    // region View
    // 经期or日历
    private TextView mTvMensesOrCalender;
    // endregion

    // 标记选中View
    private View mSelectedView;
    // 标记选中的Fra
    private Fragment mSelectedFra;
    // 是否是男性 true是男性的tab   false是女性大姨妈tab
    private Boolean mIsGenderMan;

    /**
     * The tab views must already be inflated, because initContentView looks them up immediately.
     */
    public MainTabController(MainActivity activity, Listener loistener, boolean useReact) {
        mActivity = activity;
        mLisn = loistener;
        initContentView(useReact);
    }


    /**
     * Only the news tab gets a long-click listener, so onMainTabLongClick fires for that tab
     * alone.
     */
    private void initContentView(boolean useReact) {
        final View news = mActivity.findViewById(R.id.tvNews);
        news.setOnClickListener(this);
        news.setOnLongClickListener(this);
        news.setOnTouchListener(new ViewClickScaleListener());
        final View note = mActivity.findViewById(R.id.tvNote);
        note.setOnClickListener(this);
        note.setOnTouchListener(new ViewClickScaleListener());
        final View chat = mActivity.findViewById(R.id.ivChat);
        chat.setOnClickListener(this);
        chat.setOnTouchListener(new ViewClickScaleListener());
        // Kept as a field because invalidateByGender later changes its text, icon and cached
        // fragment.
        mTvMensesOrCalender = mActivity.findViewById(R.id.tvMensesOrCalendar);
        mTvMensesOrCalender.setOnClickListener(this);
        mTvMensesOrCalender.setOnTouchListener(new ViewClickScaleListener());
        chat.setOnTouchListener(new ViewClickScaleListener());
        final View mine = mActivity.findViewById(R.id.tvMine);
        mine.setOnClickListener(this);
        mine.setOnTouchListener(new ViewClickScaleListener());

        // 加入React加持框架
        if (useReact) {
            // The React fragment goes into the same flMainContainer, but commitFragmentSwitch only
            // shows and hides tab fragments, so tab switches never hide it.
            commitReactPrestraintFramework();
        }
    }

    /**
     * 选中聊天Tab
     */
    public void performChat() {
        // Runs as a non-user switch (byUser false); if chat is already selected, only the repeat
        // callback fires.
        final View chat = mActivity.findViewById(R.id.ivChat);
        handleMainTabSwitch(chat, false, mIsGenderMan);
    }

    /**
     * 选中经期Tab
     */
    public void performMenses() {
        final View mensesOrCalendar = mActivity.findViewById(R.id.tvMensesOrCalendar);
        handleMainTabSwitch(mensesOrCalendar, false, mIsGenderMan);
    }

    /**
     * Tab发生变化
     * @param currentIsMan true当前应该是男性，false当前应该是女性
     */
    public void invalidateByGender(boolean currentIsMan) {
        // A null field means no gender has been applied yet, so the first call always proceeds.
        // Calling invalidateByGender(false) twice returns here the second time and keeps the
        // cached menses fragment.
        if (mIsGenderMan != null && mIsGenderMan == currentIsMan) {
            return;
        }

        mIsGenderMan = currentIsMan;
        if (currentIsMan) {
            mTvMensesOrCalender.setText("日历");
            TextViewUtil.setTopDrawable(mTvMensesOrCalender, R.drawable.main_page_main_tab_calendar_selector);
        } else {
            mTvMensesOrCalender.setText("经期");
            TextViewUtil.setTopDrawable(mTvMensesOrCalender, R.drawable.main_page_main_tab_menses_selector);
        }

        // 销毁Fragment
        final Fragment curtagFragmentCal = getFragmentFromTag(mTvMensesOrCalender);
        // With the tag cleared, the next switch to this tab counts as a first time and builds the
        // fragment for the new gender.
        setFragmentToTag(mTvMensesOrCalender, null);
        removeFragment(curtagFragmentCal);
    }


    // region Event
    @Override
    public void onClick(View v) {
        handleMainTabSwitch(v, true, mIsGenderMan);
    }

    @Override
    public boolean onLongClick(View v) {
        handleMainTabLongClick(v);
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // on release and switch tabs as usual.
        return false;
    }
    // endregion


    // region Tab Event
    private void handleMainTabLongClick(View viewTab) {
        if (viewTab != null && mLisn != null) {
            mLisn.onMainTabLongClick(viewTab);
        }
    }

    /**
     * 主页Tab切换
     * @param tab View
     * @param byUser true用户触发，false方法触发
     * @param isMan true当前应该是男性  false当前应该是女性
     */
    private void handleMainTabSwitch(View tab, boolean byUser, boolean isMan) {
        // A tap on the selected tab skips the intercept callback and commits no transaction.
        if (checkSameSelectedView(tab)) {
            callbackMainTabRepeatClickListener(tab);
            return;
        }
        // The listener sees the new tab while mSelectedView still holds the old one.
        boolean intercept = callbackMainTabSwitchListener(tab, byUser);
        if (intercept) {
            return;
        }
        switchMainTabSelectView(tab, byUser);
        // isMan matters only for the menses-or-calendar tab, where it chooses calendar or menses.
        switchMainTabFragment(tab, byUser, isMan);
    }

    /**
     * 判断是否是重复点击的View
     * @param tab tab
     * @return true 重复点击
     */
    private boolean checkSameSelectedView(View tab) {
        return tab == mSelectedView;
    }

    /**
     * 回调主页Tab切换事件
     * @param tab tab
     * @param byUser true 用户触发
     *
     * @return true 调用者可以拦截后续事件处理
     */
    private boolean callbackMainTabSwitchListener(View tab, boolean byUser) {
        if (mLisn == null) {
            return false;
        }
        return mLisn.onMainTabSwitched(tab, byUser);
    }

    /**
     * 回调主页Tab重复点击事件
     * @param tab tab
     */
    private void callbackMainTabRepeatClickListener(View tab) {
        if (mLisn != null) {
            mLisn.onMainTabRepeatClick(tab);
        }
    }
    // endregion


    // 切换选中View
    private void switchMainTabSelectView(View tab, boolean byUser) {
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }

        tab.setSelected(true);
        mSelectedView = tab;
    }

    // 切换Fragment
    private void switchMainTabFragment(View tab, boolean byUser, boolean isMan) {
        // The first tap on news finds no tag, so it creates MainNewsFragment, caches it and adds
        // it. A later tap on note adds note and hides news. Tapping news again finds the cached
        // fragment and only shows it while hiding note.
        Fragment fragment = getFragmentFromTag(tab);
        boolean firstTime = fragment == null;
        if (fragment == null) {
            fragment = newFragmentByViewId(tab, isMan);
            setFragmentToTag(tab, fragment);
        }
        // mSelectedFra still holds the outgoing fragment here and is replaced only after the
        // commit is queued.
        commitFragmentSwitch(fragment, mSelectedFra, firstTime);
        mSelectedFra = fragment;
    }

    /**
     * 获取当前选中的Fragment
     * @return Fragment
     */
    public Fragment getCurFragment() {
        return mSelectedFra;
    }

    /**
     * 从view的tag中取出保存的fragment引用
     */
    public Fragment getFragmentFromTag(View tab) {
        // A resource id as the tag key keeps the fragment apart from other tags on the view. A
        // null view yields null.
        return tab == null ? null : (Fragment) tab.getTag(R.id.main_page_main_tab_view_tag_fragment);
    }

    public void setFragmentToTag(View tab, Fragment fragment) {
        if (tab != null) {
            tab.setTag(R.id.main_page_main_tab_view_tag_fragment, fragment);
        }
    }

    // 切换fragment
    private void commitFragmentSwitch(Fragment switchFragment, Fragment fromFragment, boolean firstTime) {
        // Adding or showing the new fragment and hiding the old one share one transaction, so they
        // swap together. If newFragmentByViewId returned null for an unknown view, only the hide
        // happens.
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (switchFragment != null) {
            if (firstTime) {
                transaction.add(R.id.flMainContainer, switchFragment);
            } else {
                transaction.show(switchFragment);
            }
        }
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }
        // commitAllowingStateLoss lets a switch run after the activity has saved its state, at the
        // cost of losing it if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    // 加入ReactFragment: 加持框架
    private void commitReactPrestraintFramework() {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        if (transaction != null) {
            Fragment fragment = ReactPrestraintFragment.newInstance(mActivity);
            transaction.add(R.id.flMainContainer, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void removeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * An unknown id or a null view gives null. For tvMensesOrCalendar, true builds the calendar
     * fragment and false the menses one.
     */
    public Fragment newFragmentByViewId(View v, boolean isMan) {
        if (v == null) {
            return null;
        }
        if (v.getId() == R.id.tvNews) {
            return MainNewsFragment.newInstance(v.getContext());
        }
        if (v.getId() == R.id.tvNote) {
            return MainNoteFragment.newInstance(v.getContext());
        }
        if (v.getId() == R.id.ivChat) {
            return MainChatFragment.newInstance(v.getContext(), null, null, MainChatFragment.class);
        }
        if (v.getId() == R.id.tvMensesOrCalendar) {
            if (isMan) {
                return MainCalendarFragment.newInstance(v.getContext());
            } else {
                return MainMensesFragment.newInstance(v.getContext());
            }
        }
        if (v.getId() == R.id.tvMine) {
            return MainMineFragment.newInstance(v.getContext());
        }

        return null;
    }
}
