/*
 * Base domains for the release, beta and dev environments, and the path constants for the track
 * and ad upload endpoints, which SusliksHtpUtil combines when building requests.
 */
package com.valrabex.susliks.http;

/**
 * susliks
 */
public interface SusliksHttpConst {

    String TRACK_RELEASE_DOMAIN     = "https://log.tracker.example/";
    String TRACK_BETA_DOMAIN        = "http://beta.log.tracker.example/";
    String TRACK_DEV_DOMAIN         = "http://dev.log.tracker.example/";

    String AD_RELEASE_DOMAIN        = "https://api.tracker.example/";
    String AD_BETA_DOMAIN           = "http://beta.tracker.example/";
    String AD_DEV_DOMAIN            = "http://dev.tracker.example/";

    String URL_TRACK_LOG_UP         = "log/nuannuan/up";
    /**
     * The path is selected when an upload is made with syncUp set to true.
     */
    String URL_TRACK_LOG_UP_SYNC    = "log/nuannuan/syncUp";

    String URL_AD_LOG_CLICK         = "v2/ad/cpc/click";
    String URL_AD_LOG_VIEW          = "v2/ad/cpc/exposure";

}
