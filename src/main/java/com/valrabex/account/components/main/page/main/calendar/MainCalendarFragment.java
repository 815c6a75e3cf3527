/*
 * Hosts the main page calendar in the shared base fragment, supplying the route name
 * StatementCalendar and leaving the title and completion hooks empty.
 */
package com.valrabex.account.components.main.page.main.calendar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrabex.account.components.core.react.page.fragment.NuanReactBaseFragment;

/**
 * 主页面 Calendar 容器 Fragment.
 *
 */
public class MainCalendarFragment extends NuanReactBaseFragment
{
    public static MainCalendarFragment newInstance(Context context)
    {
        // Fragment.instantiate builds the fragment through its no-argument constructor, which this
        // class keeps by declaring none.
        return (MainCalendarFragment)Fragment.instantiate(context, MainCalendarFragment.class.getName());
    }

    @Override
    protected void onActivityCreatedInitTitle()
    {
        // 主页面 Calendar 不需要显示 title.
    }

    @Override
    protected void onActivityCreatedInitCompleted()
    {
    }

    @Override
    protected String getRouteName()
    {
        return "StatementCalendar";
    }
}
