package com.ex.android.http.params;

import com.ex.android.http.utils.HttpTaskCommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * What one HttpTask sends: method, url (host + path), string params, headers and, for a raw
 * body, the content type and data.
 */
public class HttpTaskParams {

	/**
	 * Content type whose POST body is the raw string given to setContentData.
	 */
	public static final int CONTENT_TYPE_STRING = 3;

	private final boolean mPost;
	private final String mUrl;
	private final List<NameValuePair> mStringParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> mHeaderParams = new ArrayList<NameValuePair>();
	private int mContentType;
	private String mContentData;

	private HttpTaskParams(boolean post, String host, String path) {
		mPost = post;
		mUrl = HttpTaskCommonUtil.filterTextNull(host) + HttpTaskCommonUtil.filterTextNull(path);
	}

	public static HttpTaskParams newGet(String host, String path) {
		return new HttpTaskParams(false, host, path);
	}

	public static HttpTaskParams newPost(String host, String path) {
		return new HttpTaskParams(true, host, path);
	}

	public boolean isPost() {
		return mPost;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * The live list: changes made to it go into the request.
	 */
	public List<NameValuePair> getStringParams() {
		return mStringParams;
	}

	public List<NameValuePair> getHeaderParams() {
		return mHeaderParams;
	}

	public void addParam(String name, String value) {
		mStringParams.add(new BasicNameValuePair(name, value));
	}

	public void addHeader(String name, String value) {
		mHeaderParams.add(new BasicNameValuePair(name, value));
	}

	public int getContentType() {
		return mContentType;
	}

	public void setContentType(int contentType) {
		mContentType = contentType;
	}

	public String getContentData() {
		return mContentData;
	}

	public void setContentData(String contentData) {
		mContentData = contentData;
	}
}
