/*
 * Contract for a component that is handed a Context to initialize itself.
 */
package com.ex.android.app.context;

import android.content.Context;

public interface IComponentIniter {

    void onComponentInit(Context context);

}
