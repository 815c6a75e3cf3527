/*
 * Stands in for Meizu's PushNotificationBuilder (com.meizu.cloud.pushsdk.notification): what the app may change on
 * a notification before the SDK shows it, called members only.
 */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {

    private int mStatusbarIcon;

    public int getmStatusbarIcon() {
        return mStatusbarIcon;
    }

    public void setmStatusbarIcon(int statusbarIcon) {
        this.mStatusbarIcon = statusbarIcon;
    }
}
