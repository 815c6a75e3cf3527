// Stand-in for Umeng social's UMShareAPI (com.umeng.socialize, the share/sign-in service, not served
// here): the one service object; an activity result ends the share or sign-in it was waiting for.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No share or sign-in is started through this stand-in, so no result is awaited.
    }
}
