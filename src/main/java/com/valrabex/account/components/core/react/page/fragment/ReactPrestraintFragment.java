/*
 * Concrete React fragment whose route name is the fixed string "prestrain", with empty title and
 * completion init hooks; newInstance builds it through Fragment.instantiate without an arguments
 * bundle.
 */
package com.valrabex.account.components.core.react.page.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * <pre>
 *     desc   : 预加载Fragment
 * </pre>
 */
public class ReactPrestraintFragment extends NuanReactBaseFragment {

    public static ReactPrestraintFragment newInstance(Context context) {
        return (ReactPrestraintFragment) Fragment.instantiate(context, ReactPrestraintFragment.class.getName());
    }

    @Override
    protected String getRouteName() {
        return "prestrain";
    }

    @Override
    protected void onActivityCreatedInitTitle() {

    }

    @Override
    protected void onActivityCreatedInitCompleted() {

    }
}
