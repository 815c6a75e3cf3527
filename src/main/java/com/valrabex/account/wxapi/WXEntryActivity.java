/*
 * Entry activity whose onCreate only defers to the Umeng WXCallbackActivity and adds no behaviour
 * of its own.
 */
package com.valrabex.account.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
