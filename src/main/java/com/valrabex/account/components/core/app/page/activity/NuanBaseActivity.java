/*
 * Abstract activity base whose one addition reads a launcher object from the intent extras.
 */
package com.valrabex.account.components.core.app.page.activity;

import com.ex.android.app.page.activity.ExActivity;
import com.valrabex.account.components.core.app.launcher.NuanPageLauncher;

public abstract class NuanBaseActivity extends ExActivity {
    //===========================================launch===========================================//
    public <T extends NuanPageLauncher> T getIntentLauncher() {
        // Reads the serializable extra named "launcher" with an unchecked cast to the caller's
        // type; a missing extra yields null.
        return (T) getIntent().getSerializableExtra("launcher");
    }

    //==========================================launch end========================================//
}
