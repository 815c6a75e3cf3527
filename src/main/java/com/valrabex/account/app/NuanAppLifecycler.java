package com.valrabex.account.app;

import com.ex.android.app.lifecycler.AppLifecycler;
import com.ex.sdk.android.sqkbad.core.SimpleActivityLifecycleCallbacks;
import com.valrabex.account.components.core.analysis.statistics.StatAgent;
import com.valrabex.account.components.grow.strategy.redpoint.utils.RedPointDelayTimeUtils;

import java.util.UUID;

/**
 * App life hooks: a new statistics session on start, the cached events sent and the launcher badge
 * timed when the app goes to the background (the badge cancelled when it comes back), a quit event
 * when the last activity is gone.
 */
public class NuanAppLifecycler extends SimpleActivityLifecycleCallbacks implements AppLifecycler.AppLifecycleListener {

    /** 进入后台多久后显示桌面角标 */
    private static final long RED_POINT_DELAY_MILLIS = 30 * 60 * 1000L;

    @Override
    public void onAppStart() {
        StatAgent.setAppSessionId(UUID.randomUUID().toString());
    }

    @Override
    public void onAppResumeForeground() {
        RedPointDelayTimeUtils.cancelRedPointDelayTimeTask();
    }

    @Override
    public void onAppExitForeground() {
        StatAgent.postCache();
        RedPointDelayTimeUtils.startRedPointDelayTimeTask(RED_POINT_DELAY_MILLIS);
    }

    @Override
    public void onAppQuit() {
        StatAgent.newQuit().setEventName("app_quit").post();
        StatAgent.postCache();
    }
}
