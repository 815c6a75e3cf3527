/*
 * Contract that the Susliks facade delegates to: post log objects one at a time or as a list, post
 * in real time, postCache, and post ad click or ad view objects.
 */
package com.valrabex.susliks.core;

import java.util.List;

public interface ISusliksCoreWorker {

    void post(ISusliksLogObject logObject);

    void post(List<ISusliksLogObject> logObjectList);

    void postRealtime(ISusliksLogObject logObject);

    void postCache();

    void postAdClick(ISusliksLogObject logObject);

    void postAdView(ISusliksLogObject logObject);
}
