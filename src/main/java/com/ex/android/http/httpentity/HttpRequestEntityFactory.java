package com.ex.android.http.httpentity;

import com.ex.android.http.params.HttpTaskParams;
import com.ex.android.http.utils.HttpTaskCommonUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * Builds the POST body from HttpTaskParams: the raw string for CONTENT_TYPE_STRING, otherwise the
 * string params form-encoded; null when there is nothing to send.
 */
public class HttpRequestEntityFactory {

	private static final HttpRequestEntityFactory sInstance = new HttpRequestEntityFactory();

	public static HttpRequestEntityFactory getInstance() {
		return sInstance;
	}

	public HttpEntity createHttpEntityFromHttpTaskParams(HttpTaskParams params) throws IOException {
		if (params.getContentType() == HttpTaskParams.CONTENT_TYPE_STRING) {
			return params.getContentData() == null ? null : new StringEntity(params.getContentData(), HTTP.UTF_8);
		}
		if (HttpTaskCommonUtil.isListEmpty(params.getStringParams())) {
			return null;
		}
		return new UrlEncodedFormEntity(params.getStringParams(), HTTP.UTF_8);
	}
}
