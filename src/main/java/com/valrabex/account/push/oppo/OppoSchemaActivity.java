/*
 * Short-lived activity that handles a tap on an OPPO push. It reads the payload from the
 * key_message extra, turns it into a BasePushMessage, routes it to the app's click handling and
 * records a click stat, then finishes at once.
 */
package com.valrabex.account.push.oppo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.valrabex.account.push.results.BasePushMessage;
import com.valrabex.account.push.util.PushUtils;

public class OppoSchemaActivity extends AppCompatActivity {
    private static final String TAG = "OppoSchemaActivity";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processOppoPushMessage();
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets processOppoPushMessage, which reads getIntent(), see
        // the new payload rather than the one the activity was created with.
        setIntent(intent);
        processOppoPushMessage();
        finish();
    }

    private void processOppoPushMessage() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            String key_message = intent.getStringExtra("key_message");
            BasePushMessage message = PushUtils.getPushMessage(key_message);
            if (message != null) {
                PushUtils.processMessageClick(getApplicationContext(), message);
                OppoPushUtils.handleOppoPushMsgClickEvent(message);
            }
        } catch (Exception ignored) {
        }
    }
}
