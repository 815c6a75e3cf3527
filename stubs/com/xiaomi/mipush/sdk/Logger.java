/*
 * Stands in for Xiaomi's Logger (com.xiaomi.mipush.sdk): the SDK's log sink; the stand-in logs nothing.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
