/*
 * Stands in for Xiaomi's LoggerInterface (com.xiaomi.channel.commonutils.logger): a log sink the app can set.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
