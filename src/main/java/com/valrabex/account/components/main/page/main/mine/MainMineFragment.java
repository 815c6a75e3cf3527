/*
 * Hosts a React Native page in a fragment. newInstance creates it by class name through
 * Fragment.instantiate, the two init hooks are left empty, and getRouteName hands the base class
 * ROUTE_MY.
 */
package com.valrabex.account.components.main.page.main.mine;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrabex.account.components.core.react.page.fragment.NuanReactBaseFragment;

/**
 * desc   : 我的组件(React Native 模块)
 */
public class MainMineFragment extends NuanReactBaseFragment {

    public static MainMineFragment newInstance(Context pContext) {
        return (MainMineFragment) Fragment.instantiate(pContext, MainMineFragment.class.getName());
    }

    @Override
    protected void onActivityCreatedInitTitle() {
    }

    @Override
    protected void onActivityCreatedInitCompleted() {
    }

    @Override
    protected String getRouteName() {
        return ROUTE_MY;
    }
}
