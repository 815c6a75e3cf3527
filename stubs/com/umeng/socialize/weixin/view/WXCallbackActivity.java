// Stand-in for Umeng social's WeChat callback activity (com.umeng.socialize.weixin.view, not served
// here): WeChat returns to it after a share or sign-in; no share or sign-in is started through the
// stand-in, so it has nothing to hand on and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
