/*
 * Defines the hook that HttpTaskClient calls after each request that its client executes without
 * throwing. skipIntercept is asked first with the client and request. Only when it returns false
 * does interceptListener receive a params object holding the client, request, response and elapsed
 * time. The params class is a fluent holder whose setters return the same instance, so one chained
 * expression builds it.
 */
package com.ex.android.http.task.listener;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 拦截器<br>
 * 返回的{@link HttpClient}是直接执行{@link HttpUriRequest}之後的结果<br>
 * 有些情况例如域名网络拦截，您需要做下面代码<br>
 * 
 * <pre>
 * HttpClient httpClient = httpClientInterceptParams.getHttpClient();
 * if (statusCode == 302) {
 * 	statusCode =httpClient.getParams().getIntParameter(&quot;http.method&quot;, 0);
 * }
 * </pre>
 * 
 * @see {@linkplain com.ex.android.http.task.HttpTaskClient#executeHttpResponse(org.apache.http.client.methods.HttpUriRequest)}
 * 
 */
public interface HttpClientInterceptListener {
	void interceptListener(HttpClientInterceptParams httpClientInterceptParams);
	
	/**
	 * Return true to keep this request away from interceptListener.
	 */
	boolean skipIntercept(HttpClient httpClient, HttpUriRequest request);
	
	public static class HttpClientInterceptParams {
		private HttpClient httpClient;
		private HttpUriRequest request;
		private HttpResponse response;
		/**
		 * Milliseconds spent inside HttpClient.execute only; reading the body is not included.
		 */
		private long processTime;

		public HttpClientInterceptParams setHttpClient(HttpClient httpClient) {
			this.httpClient = httpClient;
			return this;
		}

		public HttpClientInterceptParams setRequest(HttpUriRequest request) {
			this.request = request;
			return this;
		}

		public HttpClientInterceptParams setProcessTime(long processTime) {
			this.processTime = processTime;
			return this;
		}

		public HttpClient getHttpClient() {
			return httpClient;
		}

		public HttpUriRequest getRequest() {
			return request;
		}

		public long getProcessTime() {
			return processTime;
		}

		public HttpResponse getResponse() {
			return response;
		}

		public HttpClientInterceptParams setResponse(HttpResponse response) {
			this.response = response;
			return this;
		}

		public static HttpClientInterceptParams newBuilder() {
			return new HttpClientInterceptParams();
		}
		
	}
}
