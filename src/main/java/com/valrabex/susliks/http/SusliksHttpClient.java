/*
 * Uploads track logs and ad logs as JSON arrays through one shared HTTP client held by a
 * singleton, and reports success only when the response JSON has status_code 1. A track upload can
 * be snappy-compressed; an ad upload is passed through the configured listener, if any, before it
 * is sent. Empty input counts as success and sends nothing.
 */
package com.valrabex.susliks.http;

import android.util.Log;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.HttpTaskClient;
import com.ex.android.http.utils.HttpRequestUtil;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.susliks.core.SusliksConfig;

import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * susliks
 */
public class SusliksHttpClient {

    private static volatile SusliksHttpClient sInstance;
    /**
     * This client is created once per singleton and shared by every upload.
     */
    private HttpTaskClient mHttpClient = HttpTaskClient.newHttpTaskClient(3, 6 * 1000, null);

    public static SusliksHttpClient get() {
        if (sInstance == null) {
            synchronized (SusliksHttpClient.class) {
                if (sInstance == null) sInstance = new SusliksHttpClient();
            }
        }
        return sInstance;
    }

    /**
     * 同步或异步上传log
     *
     * @param logDataList
     * @param syncUp
     * @return
     */
    public boolean uploadTrackLog(boolean syncUp, List<String> logDataList) {
        if (SusliksConfig.isDebug()) Log.d("susliks", simpleTag() + " upload data, size = " + ListUtil.size(logDataList));
        // No data means nothing to send, which is reported as success without a network call.
        if (ListUtil.isEmpty(logDataList)) return true;
        try {
            String postData = toJsonArray(logDataList);
            // toJsonArray never returns an empty string. A list whose entries are all empty
            // becomes "[]" and is still posted.
            if (TextUtil.isEmpty(postData)) return true;
            HttpPost request = new HttpPost();
            HttpTaskParams taskParams = getTrackLogHttpTaskParams(postData, syncUp);
            HttpRequestUtil.fillPost(request, taskParams);
            String logResult = mHttpClient.executeText(request);
            boolean success = checkResult(logResult);
            printResultLogIfDebug(taskParams, logResult, success);
            return success;
        } catch (Exception e) {
            if (SusliksConfig.isDebug()) Log.e("susliks", simpleTag() + " upload error = " + e.getMessage());
            return false;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private HttpTaskParams getTrackLogHttpTaskParams(String postData, boolean syncUp) {
        String snappyedCompressEncodeData = null;
        if (SusliksConfig.isSnappyEnabled()) {
            snappyedCompressEncodeData = SnappyUtil.getSnappyedCompressBase64Data(postData);
        }
        // Compression is used only if it is enabled and succeeded. A null result from SnappyUtil
        // falls back to the plain JSON body without the snappy header.
        return snappyedCompressEncodeData == null
                ? SusliksHtpUtil.getTrackLog(postData, false, syncUp)
                : SusliksHtpUtil.getTrackLog(snappyedCompressEncodeData, true, syncUp);
    }

    /**
     * 上传广告点击或曝光log
     *
     * @param isClick
     * @param listData
     * @return
     */
    public boolean uploadAdLog(boolean isClick, List<String> listData) {
        if (SusliksConfig.isDebug()) Log.d("susliks", simpleTag() + " uploadAdLog data = " + listData);
        if (ListUtil.isEmpty(listData)) return true;
        try {
            String postData = toJsonArray(listData);
            if (TextUtil.isEmpty(postData)) return true;
            HttpPost request = new HttpPost();
            HttpTaskParams taskParams = isClick ? SusliksHtpUtil.getAdClickLog(postData) : SusliksHtpUtil.getAdViewLog(postData);
            // Only ad uploads get the listener callbacks: common params first, then set params,
            // both before the request is filled.
            callbackHttpTaskFillCommonParams(taskParams);
            callbackHttpTaskSetParams(taskParams);
            HttpRequestUtil.fillPost(request, taskParams);
            String logResult = mHttpClient.executeText(request);
            boolean success = checkResult(logResult);
            printResultLogIfDebug(taskParams, logResult, success);
            return success;
        } catch (Exception e) {
            if (SusliksConfig.isDebug()) Log.e("susliks", simpleTag() + " uploadAdLog data error = " + e.getMessage());
            return false;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    private static void callbackHttpTaskFillCommonParams(HttpTaskParams params) {
        if (SusliksConfig.getHttpTaskListener() != null) SusliksConfig.getHttpTaskListener().onFillCommonHttpParams(params);
    }

    private void callbackHttpTaskSetParams(HttpTaskParams params) {
        if (SusliksConfig.getHttpTaskListener() != null) SusliksConfig.getHttpTaskListener().onHttpTaskSetParams(params);
    }

    /**
     * 结果验证
     *
     * @param resultData
     * @return
     */
    private boolean checkResult(String resultData) {
        try {
            // Null or non-JSON text throws here and yields false. A response such as
            // {"status_code":0}, or one with no status_code key, also yields false.
            JSONObject jo = new JSONObject(resultData);
            if (jo.has("status_code")) {
                int code = jo.getInt("status_code");
                return code == 1;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /************************************************************************************************************************************* private method **/
    private static String toJsonArray(List<String> data) {
        // Entries are pasted in raw, so each must already be a JSON value. For example, {"a":1},
        // "" and {"b":2} become [{"a":1},{"b":2}], with commas only between the entries kept.
        if (ListUtil.isEmpty(data)) return "[]";
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        boolean appendLine = false;
        for (int i = 0; i < data.size(); i++) {
            String s = data.get(i);
            if (TextUtil.isEmpty(s)) continue;
            if (appendLine) sb.append(',');
            sb.append(s);
            if (!appendLine) appendLine = true;
        }
        sb.append(']');
        return sb.toString();
    }

    private void printResultLogIfDebug(HttpTaskParams taskParams, String logResult, boolean success) {
        if (SusliksConfig.isDebug()) {
            String fullUrl = getUrlFull(taskParams);
            if (!TextUtil.isEmpty(fullUrl)) fullUrl = fullUrl.replaceAll("http", "hhttpp");
            if (SusliksConfig.isDebug()) {
                Log.d("susliks", simpleTag() + " isSuccess = " + success + " upload result = " + logResult + ",url = " + fullUrl);
            }
        }
    }

    private String getUrlFull(HttpTaskParams taskParams) {
        // Only the URL and string params appear, so for track uploads the body data is left out of
        // the logged URL.
        return taskParams == null ? "" : HttpRequestUtil.createQueryUrl(taskParams.getUrl(), taskParams.getStringParams());
    }

    private String simpleTag() {
        // The tag is the runtime class's simple name.
        return getClass().getSimpleName();
    }
}
