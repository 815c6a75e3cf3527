/*
 * Asks the user for the runtime permissions that the Xiaomi push SDK reported, then closes.
 * MiPushReceiver starts it with a "permissions" string-array extra. On Android M and above, if any
 * listed permission is missing, the whole array is requested. Otherwise the activity finishes at
 * once. When the result arrives, Mi push is initialized again with the application context if at
 * least one permission was granted.
 */
package com.valrabex.account.push.mi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.valrabex.account.app.NuanApp;

public class MiPushPermissionAct extends Activity {

    private static final int PERMISSION_REQUEST = 1;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The array comes from the extra that MiPushReceiver.onRequirePermissions puts in the
            // intent.
            String[] arrayPermission = getIntent().getStringArrayExtra("permissions");
            for (int i = 0; i < arrayPermission.length; i++) {
                if (checkSelfPermission(arrayPermission[i]) != PackageManager.PERMISSION_GRANTED) {	//如果没有权限，提示用户打开系统权限对话框
                    // The whole array is requested, not only the missing entry; the return keeps
                    // finish() from closing the activity before the result arrives.
                    requestPermissions(arrayPermission,PERMISSION_REQUEST);
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST:
                boolean permissionFlag = false;
                // A single grant is enough; for example, results [DENIED, GRANTED] still set the
                // flag.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        permissionFlag = true;
                }

                if (permissionFlag){
                    XMiPushUtils.initializeMiPush(NuanApp.getContext());
                }
                // The activity finishes whether or not anything was granted.
                finish();
                break;
        }
    }
}
