/*
 * Static helpers that fill Apache GET and POST requests from HttpTaskParams: the URL, the query
 * string, the headers and, for POST, a body built by HttpRequestEntityFactory. GET appends the
 * string params to the query through createQueryUrl. POST keeps the URL as given and passes the
 * whole params object to the entity factory.
 */
package com.ex.android.http.utils;

import com.ex.android.http.httpentity.HttpRequestEntityFactory;
import com.ex.android.http.params.HttpTaskParams;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;

public class HttpRequestUtil {

	public static void fillGet(HttpGet request, HttpTaskParams httpTaskParams) {
		// A null request or params returns silently and leaves the request unfilled.
		if (request == null || httpTaskParams == null)
			return;
		setURI(request, httpTaskParams.getUrl(), httpTaskParams.getStringParams());
		setHeader(request, httpTaskParams.getHeaderParams());
	}

	public static void fillPost(HttpPost request, HttpTaskParams httpTaskParams) throws IOException {
		if (request == null || httpTaskParams == null)
			return;
		setURI(request, httpTaskParams.getUrl(), null);
		setHeader(request, httpTaskParams.getHeaderParams());
		setHttpEntity(request, httpTaskParams);
	}

	private static void setURI(HttpRequestBase httpRequestBase, String url, List<NameValuePair> stringParams) {
		if (httpRequestBase == null)
			return;
		String qUrl = createQueryUrl(url, stringParams);
		// URI.create throws IllegalArgumentException if the joined string is not a valid URI. Only
		// values are encoded, so a space in the prefix or in a name makes it fail.
		URI uri = URI.create(qUrl);
		httpRequestBase.setURI(uri);
	}

	public static String createQueryUrl(String urlPrefix, List<NameValuePair> stringParams) {
		if (stringParams == null || stringParams.size() == 0) {
			return urlPrefix;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(urlPrefix);
		if (!HttpTaskCommonUtil.filterTextNull(urlPrefix).contains("?")) {
			sb.append('?');
		} else {
			sb.append('&');
		}
		for (int i = 0; i < stringParams.size(); i++) {
			NameValuePair p = stringParams.get(i);
			if (i != 0) {
				sb.append('&');
			}
			sb.append(HttpTaskCommonUtil.filterTextNull(p.getName()));
			sb.append('=');
			sb.append(getEncodeValue(p.getValue()));
		}
		return sb.toString();
	}
	
	private static String getEncodeValue(String value){
		String encodeValue = null;
		try {
			encodeValue = URLEncoder.encode(HttpTaskCommonUtil.filterTextNull(value), HTTP.UTF_8);
		} catch (Exception e) {
			// If encoding fails, the raw value goes into the URL unencoded.
			encodeValue = value;
			if (HttpTaskConfig.isDebug()) {
				e.printStackTrace();
			}
		}
		return encodeValue;
	}

	private static void setHeader(HttpRequestBase httpRequestBase, List<NameValuePair> headerParams) {
		if (HttpTaskCommonUtil.isListEmpty(headerParams)) {
			return;
		}
		NameValuePair nameValuePair;
		for (int i = 0; i < headerParams.size(); i++) {
			nameValuePair = headerParams.get(i);
			// addHeader appends, so a name listed twice is sent twice rather than replaced.
			httpRequestBase.addHeader(nameValuePair.getName(), nameValuePair.getValue());
		}
	}

	private static void setHttpEntity(HttpPost request, HttpTaskParams httpTaskParams) throws IOException {
		HttpEntity httpEntity = HttpRequestEntityFactory.getInstance().createHttpEntityFromHttpTaskParams(httpTaskParams);
		if (httpEntity != null) {
			request.setEntity(httpEntity);
		}
	}

	public static void abort(HttpUriRequest request) {
		try {
			// Skips requests that are already aborted. Any exception is swallowed and printed only
			// in debug mode.
			if (request != null && !request.isAborted()) {
				request.abort();
			}
		} catch (Exception e) {
			if (HttpTaskConfig.isDebug()) {
				e.printStackTrace();
			}
		}
	}
}
