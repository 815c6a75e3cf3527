/*
 * Builds POST request parameters for track uploads and ad click and exposure uploads, on top of a
 * switchable base domain. The switch methods change the track and ad domains together. At request
 * time, system properties take precedence over whichever domain was last switched in.
 */
package com.valrabex.susliks.http;

import com.ex.android.http.params.HttpTaskParams;

/**
 * susliks
 */
public class SusliksHtpUtil implements SusliksHttpConst {

    /**
     * The release domains are in use until one of the switch methods is called.
     */
    private static String sTrackDomain = TRACK_RELEASE_DOMAIN;
    private static String sAdDomain = AD_RELEASE_DOMAIN;

    public static void switchDevDomain() {
        sTrackDomain = TRACK_DEV_DOMAIN;
        sAdDomain = AD_DEV_DOMAIN;
    }

    public static void switchBetaDomain() {
        sTrackDomain = TRACK_BETA_DOMAIN;
        sAdDomain = AD_BETA_DOMAIN;
    }

    public static void switchReleaseDomain() {
        sTrackDomain = TRACK_RELEASE_DOMAIN;
        sAdDomain = AD_RELEASE_DOMAIN;
    }

    private static String getTrackDomain() {
        // The order is the track-specific property, then the shared api property, then the
        // switched domain. For example, if only account.api.domain is set, track and ad requests
        // both use it.
        return System.getProperty("account.track.domain", System.getProperty("account.api.domain", sTrackDomain));
    }

    private static String getAdDomain() {
        return System.getProperty("account.ad.domain", System.getProperty("account.api.domain", sAdDomain));
    }

    private static HttpTaskParams getBasePostHttpTaskParams(String host, String url) {
        return HttpTaskParams.newPost(host, url);
    }

    //////////////////////////////////////////////////////////////////////////////////////////// Log
    public static HttpTaskParams getTrackLog(String data, boolean snappyOpen, boolean syncUp) {
        HttpTaskParams params = getBasePostHttpTaskParams(getTrackDomain(),
                syncUp ? URL_TRACK_LOG_UP_SYNC : URL_TRACK_LOG_UP);
        params.setContentType(3);
        if (snappyOpen) {
            // The header is added only when the caller passes snappy-compressed, Base64-encoded
            // data, so the server can tell such bodies apart from plain JSON.
            params.addHeader("Content-Encoding", "snappy");
        }
        params.setContentData(data);
        return params;
    }

    /**
     * 广告点击log
     *
     * @param log ( json array 要发送的广告数据 )
     * @return
     */
    public static HttpTaskParams getAdClickLog(String log) {
        HttpTaskParams params = getBasePostHttpTaskParams(getAdDomain(), URL_AD_LOG_CLICK);
        // Ad logs go as the form parameter ad_list, holding JSON array text.
        params.addParam("ad_list", log);
        return params;
    }

    /**
     * 广告曝光log
     *
     * @param log ( json array 要发送的广告数据 )
     * @return
     */
    public static HttpTaskParams getAdViewLog(String log) {
        HttpTaskParams params = getBasePostHttpTaskParams(getAdDomain(), URL_AD_LOG_VIEW);
        params.addParam("ad_list", log);
        return params;
    }
}
