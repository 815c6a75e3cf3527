/*
 * Pairs a route name with the NuanReactActivity that displays it; ReactPageKeeper stacks these
 * records and uses the activity to finish pages when unwinding.
 */
package com.valrabex.account.components.core.react.page.basic;

import com.ex.android.config.IKeepSource;
import com.valrabex.account.components.core.react.page.activity.NuanReactActivity;

/**
 * Des：ReactPage
 */
public class ReactPage implements IKeepSource {

    private String routeName;
    /**
     * Referenced from ReactPageKeeper's static stack until the entry is removed.
     */
    private NuanReactActivity activity;

    public ReactPage(String routeName, NuanReactActivity activity) {
        this.routeName = routeName;
        this.activity = activity;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public NuanReactActivity getActivity() {
        return activity;
    }

    public void setActivity(NuanReactActivity activity) {
        this.activity = activity;
    }
}
