package com.valrabex.account.components.core.http.basic;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.business.user.manager.UserManager;
import com.valrabex.account.components.core.prefs.CommonPrefs;

/**
 * Base params of the app's API requests: the API domain of the current environment and the user's token.
 */
public class HttpUtil {

    /**
     * Setting that points the API at another host (e.g. http://127.0.0.1:8080/); when set it wins over the
     * environment's domain.
     */
    public static final String KEY_API_DOMAIN = "account.api.domain";

    private static final String API_RELEASE_DOMAIN = "https://api.app.example/";
    private static final String API_BETA_DOMAIN = "http://beta.api.app.example/";
    private static final String API_DEV_DOMAIN = "http://dev.api.app.example/";
    private static final String API_K8S_DEV_DOMAIN = "http://k8s-dev.api.app.example/";

    /**
     * Null until first read, then taken from the environment kept by CommonPrefs.saveCurDebugType.
     */
    private static String sApiDomain;

    public static String getApiDomain() {
        String domain = System.getProperty(KEY_API_DOMAIN);
        if (domain != null) {
            return domain;
        }
        if (sApiDomain == null) {
            sApiDomain = getDomainOfDebugType(CommonPrefs.get().getCurDebugType());
        }
        return sApiDomain;
    }

    private static String getDomainOfDebugType(String debugType) {
        if ("k8s_qa_debug".equals(debugType) || "k8s_debug".equals(debugType)) {
            return API_K8S_DEV_DOMAIN;
        } else if ("debug".equals(debugType)) {
            return API_DEV_DOMAIN;
        } else if ("beta".equals(debugType)) {
            return API_BETA_DOMAIN;
        }
        return API_RELEASE_DOMAIN;
    }

    public static void switchK8sDevDomain() {
        sApiDomain = API_K8S_DEV_DOMAIN;
    }

    public static void switchDevDomain() {
        sApiDomain = API_DEV_DOMAIN;
    }

    public static void switchBetaDomain() {
        sApiDomain = API_BETA_DOMAIN;
    }

    public static void switchReleaseDomain() {
        sApiDomain = API_RELEASE_DOMAIN;
    }

    public static HttpTaskParams getBaseGetHttpTaskParams(String path) {
        return addAuthorization(HttpTaskParams.newGet(getApiDomain(), path));
    }

    public static HttpTaskParams getBaseGetHttpTaskParams(String path, int page, int limit) {
        HttpTaskParams params = getBaseGetHttpTaskParams(path);
        params.addParam("page", String.valueOf(page));
        params.addParam("limit", String.valueOf(limit));
        return params;
    }

    public static HttpTaskParams getBasePostHttpTaskParams(String path) {
        return addAuthorization(HttpTaskParams.newPost(getApiDomain(), path));
    }

    /**
     * Only a logged-in user's token is sent, so a caller may add its own Authorization header (ChatHttpUtil's
     * logout token) without a second one before it.
     */
    private static HttpTaskParams addAuthorization(HttpTaskParams params) {
        String token = UserManager.get().getToken();
        if (!TextUtil.isEmpty(token)) {
            params.addHeader("Authorization", "Bearer " + token);
        }
        return params;
    }
}
