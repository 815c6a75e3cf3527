/*
 * Holds an activity together with a path string, both given to the constructor and kept in public
 * mutable fields.
 */
package com.valrabex.account.components.core.react.bean;

import android.support.v7.app.AppCompatActivity;

public class ReactStackBean {

    public AppCompatActivity mActivity;
    public String mPath;

    public ReactStackBean(AppCompatActivity activity, String path) {
        mActivity = activity;
        mPath = path;
    }
}
