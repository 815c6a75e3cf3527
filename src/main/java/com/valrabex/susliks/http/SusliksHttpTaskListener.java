/*
 * Lets the host app adjust ad upload parameters before they are sent.
 */
package com.valrabex.susliks.http;

import com.ex.android.http.params.HttpTaskParams;

/**
 * susliks
 */
public interface SusliksHttpTaskListener {

    void onHttpTaskSetParams(HttpTaskParams params);

    void onFillCommonHttpParams(HttpTaskParams params);

}
