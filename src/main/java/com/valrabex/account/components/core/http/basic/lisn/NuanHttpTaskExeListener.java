/*
 * Signs outgoing HTTP requests and passes HTTP responses through unchanged. When a task sets its
 * parameters, onHttpTaskSetParams hands them to addSignParamIfNeed. That method first drops any
 * existing "sign" pair. It then sorts the string pairs by name, joins them as name=value with '&',
 * appends APIKEY, hashes the result with MD5Util, and adds the hash back as "sign".
 */
package com.valrabex.account.components.core.http.basic.lisn;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.task.HttpTask;
import com.ex.sdk.java.utils.collection.ListUtil;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.components.core.http.basic.HttpUtil;
import com.valrabex.account.components.core.http.basic.NuanHttpResponse;
import com.valrabex.account.components.core.http.basic.NuanJsonListener;
import com.valrabex.account.util.MD5Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * http任务执行监听器
 */
public class NuanHttpTaskExeListener implements HttpTask.HttpTaskExeListener, NuanJsonListener.RespHandler {

    /**
     * The secret is appended after the last name=value pair, with no separator, just before
     * hashing.
     */
    private static final String APIKEY = "YOUR_SIGN_KEY";
    private static final String SIGN = "sign";

    @Override
    public void onHttpTaskSetParams(HttpTaskParams params) {
        addSignParamIfNeed(params);
    }

    /**
     * 判断是否需要添加sign参数，如果需要则添加
     */
    public static void addSignParamIfNeed(HttpTaskParams params) {
        // Signing is skipped entirely when there are no params or when HttpUtil reports no API
        // domain.
        if (params == null || TextUtil.isEmpty(HttpUtil.getApiDomain())) {
            return;
        }
        // An existing sign pair is removed first, so it is never part of the string being signed
        // and the request never carries two sign pairs.
        removeStringKeyIfExists(params, SIGN);
        // The sign is computed before it is added, so it does not sign itself.
        params.addParam(SIGN, getSign(params));
    }

    /**
     * 删除字符串key
     */
    private static void removeStringKeyIfExists(HttpTaskParams params, String key) {
        if (params == null) {
            return;
        }

        String filterNullKey = TextUtil.filterNull(key);

        List<NameValuePair> pairs = params.getStringParams();
        for (int i = 0; i < ListUtil.size(pairs); i++) {
            NameValuePair pair = pairs.get(i);
            if (pair != null && filterNullKey.equals(pair.getName())) {
                // Stepping i back makes the loop check the element that shifted into slot i.
                // Without it, adjacent matches would be skipped. For example, [sign, sign, a]
                // becomes [sign, a], then [a].
                pairs.remove(i);
                i--;
            }
        }
    }

    /**
     * 获取http签名
     */
    private static String getSign(HttpTaskParams params) {
        try {
            List<NameValuePair> list = params.getStringParams();
            // Sorting happens in place on the list getStringParams returns. A pair with a null
            // name throws here, and the catch below then returns "".
            Collections.sort(list, new Comparator<NameValuePair>() {

                @Override
                public int compare(NameValuePair lhs, NameValuePair rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
            StringBuilder sb = new StringBuilder();
            // For the pairs b=2 and a=1, the sort gives the order a, b, and the string becomes
            // "a=1&b=2" followed by APIKEY.
            for (int i = 0; i < list.size(); i++) {
                NameValuePair pair = list.get(i);
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(pair.getName());
                sb.append('=');
                sb.append(pair.getValue());
            }
            sb.append(APIKEY);
            String md5 = MD5Util.md5(sb.toString());
            return TextUtil.filterNull(md5);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty sign, which is still added to the params.
            return "";
        }
    }

    /**
     * http响应的处理器
     */
    @Override
    public String onJzydHttpTaskResponse(HttpTask task, String httpRespString) {
        // The response text is returned unchanged.
        return httpRespString;
    }

    /**
     * http请求返回的异常
     */
    @Override
    public void onJzydHttpTaskResponseError(HttpTask task, Throwable exception, int exceptionStringResId) {
    }

    /**
     * http请求成功返回
     */
    @Override
    public void onJzydHttpTaskResponseSuccess(NuanHttpResponse<?> resp) {
    }

    @Override
    public void onHttpTaskStringResponse(HttpTask task, String responseString) {

    }

    @Override
    public void onHttpTaskRequestFailed(HttpTask task, int requestContentLength) {

    }
}
