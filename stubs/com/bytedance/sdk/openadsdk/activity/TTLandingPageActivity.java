// Stand-in for the Bytedance (Toutiao) ad SDK's landing page (com.bytedance.sdk.openadsdk.activity
// .TTLandingPageActivity): no ad is served, so nothing opens it; the app only checks for it.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTLandingPageActivity extends Activity {
}
