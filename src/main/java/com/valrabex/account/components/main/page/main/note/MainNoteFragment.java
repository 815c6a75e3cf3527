/*
 * React Native fragment for the note tab; it only supplies a route name to NuanReactBaseFragment
 * and adds nothing in the title or completion hooks.
 */
package com.valrabex.account.components.main.page.main.note;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valrabex.account.components.core.react.page.fragment.NuanReactBaseFragment;

/**
 * desc   : 账单组件(React Native 模块)
 */
public class MainNoteFragment extends NuanReactBaseFragment {

    public static MainNoteFragment newInstance(Context pContext) {
        // Fragment.instantiate builds it through the no-argument constructor, as the fragment
        // manager does on restore.
        return (MainNoteFragment) Fragment.instantiate(pContext, MainNoteFragment.class.getName());
    }


    @Override
    protected void onActivityCreatedInitTitle() {

    }

    @Override
    protected void onActivityCreatedInitCompleted() {
    }

    @Override
    protected String getRouteName() {
        return "StatementHome";
    }
}
