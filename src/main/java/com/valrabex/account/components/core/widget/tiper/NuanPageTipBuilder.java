/*
 * Builds the tipers a page container uses for its loading, failure and empty states. Each call
 * returns a new instance, so no tip view is shared between containers.
 */
package com.valrabex.account.components.core.widget.tiper;

import com.ex.android.app.page.container.tiper.IPageTipBuilder;
import com.ex.android.app.page.container.tiper.IPageTiper;

public class NuanPageTipBuilder implements IPageTipBuilder {


    public NuanPageTipBuilder() {

    }

    @Override
    public IPageTiper buildLoadingTiper() {
        // A fresh instance on each call keeps one container's loading view separate from
        // another's.
        return new NuanPageLoadingTiper();
    }

    @Override
    public IPageTiper buildFailureTiper() {
        return new NuanPageFailureTiper();
    }

    @Override
    public IPageTiper buildEmptyTiper() {
        return new NuanPageEmptyTiper();
    }
}
