/*
 * Returns the shared Toutiao source singleton as the default feed source; it does not create a new
 * object.
 */
package com.ex.sdk.android.sqkbad.feed;

/**
 * 返回默认的信息流广告源
 */
public class FeedAdSourceFactory {

    public static AbstractFeedAdSource createAdSource() {
        return FeedAdToutiaoSource.getInstance();
    }
}
