/*
 * Hosts a React Native page in a fragment. newInstance creates it by class name through
 * Fragment.instantiate, the two init hooks are left empty, and getRouteName hands the base class
 * ROUTE_NEWS.
 */
package com.valrabex.account.components.main.page.main.news;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrabex.account.components.core.react.page.fragment.NuanReactBaseFragment;

/**
 * desc   : 资讯组件(React Native 模块)
 */
public class MainNewsFragment extends NuanReactBaseFragment {

    public static MainNewsFragment newInstance(Context pContext) {
        return (MainNewsFragment) Fragment.instantiate(pContext, MainNewsFragment.class.getName());
    }

    @Override
    protected void onActivityCreatedInitTitle() {
    }

    @Override
    protected void onActivityCreatedInitCompleted() {
    }

    @Override
    protected String getRouteName() {
        return ROUTE_NEWS;
    }
}
