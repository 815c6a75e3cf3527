/*
 * Wraps one Apache DefaultHttpClient, built once at construction over a thread-safe pooled
 * connection manager, and runs requests that return the response in several forms. Each execute
 * path times the client call and passes the request, response and elapsed time to an optional
 * interceptor. Every path except executeHttpBaseResponse then rejects any status other than 200:
 * it drains the body and throws RequestStatusException. The text, byte and callback variants read
 * the body and then consume it, which returns the connection to the pool. The stream and entity
 * variants leave that step to the caller.
 */
package com.ex.android.http.task;

import com.ex.android.http.exception.RequestStatusException;
import com.ex.android.http.task.listener.HttpClientInterceptListener;
import com.ex.android.http.utils.GzipUtil;
import com.ex.android.http.utils.HttpTaskCommonUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpTaskClient {

	/**
	 * The single client shared by every execute call. Its connection manager is a thread-safe
	 * pool, so one instance can serve concurrent requests up to the limits set in
	 * createHttpParams.
	 */
	private HttpClient mHttpClient;
	/**
	 * Optional; null means no interception. It is read on each request, so it can be set or
	 * replaced after construction.
	 */
	private HttpClientInterceptListener httpClientInterceptListener;

	/**
	 * Asked once, during construction, for the socket factory of the https scheme on port 443.
	 * Returning null keeps the library's default SSL factory.
	 */
	public static interface HttpTaskClientListener {
		public SocketFactory onHttpTaskInitCreateHttpsFactory();
	}

	/**
	 * Receives the body stream of a 200 response. The stream is drained right after the callback
	 * returns, so the callback must read it before returning.
	 */
	public static interface InputStreamCallback {
		public void onInputStream(InputStream in);
	}

	private HttpTaskClient(int maxRoutes, int timeout, HttpTaskClientListener listener) {
		mHttpClient = createHttpClient(maxRoutes, timeout, listener);
	}

	/**
	 * @param maxRoutes
	 *            最大连接数
	 * @param timeout
	 *            网络超时时间
	 * @param listener
	 *            需要实现SocketFactory的地方（https的连接需要）
	 */
	public static HttpTaskClient newHttpTaskClient(int maxRoutes, int timeout, HttpTaskClientListener listener) {
		return new HttpTaskClient(maxRoutes, timeout, listener);
	}

	/**
	 * @param timeout
	 *            网络超时时间
	 * @param listener
	 *            需要实现SocketFactory的地方（https的连接需要）,
	 */
	public static HttpTaskClient newHttpTaskClient(int timeout, HttpTaskClientListener listener) {
		// Single-connection variant. maxRoutes 1 allows one connection per route and two in total,
		// so a response whose body is still unread holds the only connection to that host. The
		// next request to that host then waits up to the timeout for a free connection.
		return new HttpTaskClient(1, timeout, listener);
	}

	/**
	 * Returns the response whatever its status, so 3xx and error responses reach the caller, who
	 * must consume the entity to free the pooled connection.
	 */
	public HttpResponse executeHttpBaseResponse(HttpUriRequest request) throws IOException {
		long time = System.currentTimeMillis();
		HttpResponse response = mHttpClient.execute(request);
		long processTime = System.currentTimeMillis() - time;
		intercept(request, response, processTime);
		return response;
	}

	//拦截
	private void intercept(HttpUriRequest request, HttpResponse response, long processTime) {
		// skipIntercept is asked first and can opt a request out. Otherwise a fresh params object
		// carries the client, request, response and the milliseconds spent in execute, which
		// exclude reading the body. If execute throws, this is never reached.
		if(httpClientInterceptListener != null && !httpClientInterceptListener.skipIntercept(mHttpClient, request)){
			httpClientInterceptListener.interceptListener(HttpClientInterceptListener.HttpClientInterceptParams.newBuilder().setHttpClient(mHttpClient).setProcessTime(processTime).setRequest(request).setResponse(response));
		}
	}

	public HttpResponse executeHttpResponse(HttpUriRequest request) throws IOException, RequestStatusException {
		long time = System.currentTimeMillis();
		HttpResponse response = mHttpClient.execute(request);
		long processTime = System.currentTimeMillis() - time;
		// Interception runs before the status check, so the listener also sees error responses
		// that are about to become exceptions.
		intercept(request, response, processTime);
		int responseCode = response.getStatusLine().getStatusCode();
		// Only exactly 200 passes. A 204, a 206, or a 302 (redirects are not followed) all throw
		// with that code.
		if (responseCode != HttpStatus.SC_OK) {
			// Draining the body before throwing releases the pooled connection, since the caller
			// never receives this response.
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.consumeContent();
			}
			throw new RequestStatusException(responseCode);
		}
		return response;
	}

	public HttpEntity executeHttpEntity(HttpUriRequest request) throws IOException, RequestStatusException {
		// The returned entity keeps the connection busy until the caller consumes it.
		HttpEntity entity = executeHttpResponse(request).getEntity();
		return entity;
	}

	public String executeText(HttpUriRequest request) throws IOException, RequestStatusException {
		HttpEntity entity = executeHttpResponse(request).getEntity();
		// UTF-8 is only the fallback for a response whose Content-Type declares no charset.
		String textResult = EntityUtils.toString(entity, HTTP.UTF_8);
		// Returns the connection to the pool.
		entity.consumeContent();
		return textResult;
	}
	
	/**
	 * Holds the body text, the status code and all response headers, as built by
	 * executeTextGetResponse.
	 */
	public static class TextResponse {
		private String textResult;
		private int responseCode;
		private Header[] headers;
		
		public TextResponse(String textResult, int responseCode, Header[] headers) {
			super();
			this.textResult = textResult;
			this.responseCode = responseCode;
			this.headers = headers;
		}
		public String getTextResult() {
			return textResult;
		}
		public void setTextResult(String textResult) {
			this.textResult = textResult;
		}
		public int getResponseCode() {
			return responseCode;
		}
		public void setResponseCode(int responseCode) {
			this.responseCode = responseCode;
		}
		public Header[] getHeaders() {
			return headers;
		}
		public void setHeaders(Header[] headers) {
			this.headers = headers;
		}
	}
	
	public TextResponse executeTextGetResponse(HttpUriRequest request) throws IOException, RequestStatusException {
		HttpResponse response = executeHttpResponse(request);
		HttpEntity entity = response.getEntity();
		
		String textResult = null;
		Header[] headers = response.getHeaders("Content-Encoding");
		
		// A gzip body is read as raw bytes and inflated with GzipUtil. Any other body is decoded
		// as text, with UTF-8 as the fallback charset.
		boolean hasGzipEncoding = hasGzipEncoding(headers);
		
		if(hasGzipEncoding){
			byte[] byteArray = EntityUtils.toByteArray(entity);
			textResult = GzipUtil.uncompressToString(byteArray);
		}else{
			textResult = EntityUtils.toString(entity, HTTP.UTF_8);
		}
		entity.consumeContent();
		// The status stored here is always 200, because executeHttpResponse throws for any other
		// code.
		return new TextResponse(textResult, response.getStatusLine().getStatusCode(), response.getAllHeaders());
	}
	
	
	private boolean hasGzipEncoding(Header[] headers){
		if(HttpTaskCommonUtil.isArrayEmpty(headers)){
			return false;
		}
		boolean hasGzipEncoding = false;
		// True only when a header named Content-Encoding has a value equal to gzip, ignoring case.
		// A combined value such as gzip, deflate does not match.
		for (int i = 0; i < headers.length; i++) {
			Header header = headers[i];
			if ("Content-Encoding".equalsIgnoreCase(header.getName())) {
				String encoding = header.getValue();
				if ("gzip".equalsIgnoreCase(encoding)) {
					hasGzipEncoding = true;
					break;
				}
			}
		}
		return hasGzipEncoding;
	}

	/**
	 * Reads the whole body into memory.
	 */
	public byte[] executeByteArray(HttpUriRequest request) throws IOException, RequestStatusException {
		HttpEntity entity = executeHttpResponse(request).getEntity();
		byte[] byteData = EntityUtils.toByteArray(entity);
		entity.consumeContent();
		return byteData;
	}

	public void executeInputStream(HttpUriRequest request, InputStreamCallback callback) throws IOException, RequestStatusException {
		HttpEntity entity = executeHttpResponse(request).getEntity();
		callback.onInputStream(entity.getContent());
		// Drains whatever the callback left unread so the connection returns to the pool. This
		// runs only if the callback returns normally.
		entity.consumeContent();
	}

	/**
	 * The caller owns the stream: the pooled connection stays in use until the stream is read to
	 * the end or closed.
	 */
	public InputStream executeInputStream(HttpUriRequest request) throws IOException, RequestStatusException {
		return executeHttpResponse(request).getEntity().getContent();
	}

	/**
	 * Connect and read timeout in milliseconds for this request only; other requests keep the
	 * client-wide timeout.
	 */
	public static void setRequestTimeout(HttpUriRequest request, int timeout) {
		HttpConnectionParams.setConnectionTimeout(request.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(request.getParams(), timeout);
	}

	public void shutdown() {
		try {
			// Closes every pooled connection. Failures are only printed.
			mHttpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ================================================================

	private HttpClient createHttpClient(int maxRoutes, int timeout, HttpTaskClientListener listener) {
		HttpParams httpParams = createHttpParams(maxRoutes, timeout);
		SchemeRegistry schemeRegistry = createSchemeRegistry(listener);
		// The same params object configures both the pool and the client, so the pool limits and
		// the socket timeouts come from one place.
		DefaultHttpClient client = createDefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemeRegistry), httpParams);
		return client;
	}

	/**
	 * 创建 HttpParams 以用于创建 HttpClient
	 * 
	 * @param timeout
	 *            连接超时和 Socket 超时，以毫秒为单位
	 * @return HttpParams
	 */
	private HttpParams createHttpParams(int maxRoutes, int timeout) {
		// 设置一些基本参数
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// Expect: 100-continue is off, so request bodies are sent without waiting for an interim
		// response.
		HttpProtocolParams.setUseExpectContinue(params, false);

		// 超时设置
		ConnManagerParams.setTimeout(params, timeout);
		// 连接池的最大连接数
		ConnManagerParams.setMaxTotalConnections(params, maxRoutes * 2);
		// 多个并发连接
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(maxRoutes);
		// The one timeout value is used for waiting for a free pooled connection, for connecting,
		// and for waiting for data. Example: maxRoutes 3 allows 3 connections per route and 6
		// across all routes.
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		// 添加对陈旧连接的处理
		HttpConnectionParams.setStaleCheckingEnabled(params, true);
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is
		// the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(params, timeout);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// Don't handle redirects -- return them to the caller.
		HttpClientParams.setRedirecting(params, false);

		// Because redirects are returned rather than followed, executeHttpResponse turns every 3xx
		// into a RequestStatusException.
		return params;
	}

	/**
	 * 为HttpClient创建新的Scheme
	 * 
	 * @return SchemeRegistry
	 */

	private SchemeRegistry createSchemeRegistry(HttpTaskClientListener listener) {
		// 注册协议
		SchemeRegistry registry = new SchemeRegistry();
		// 注册Http到注册中心
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		
		SocketFactory socketFactory = null;
		// A null listener, or a null factory from it, falls back to the default SSL factory below.
		if(listener != null){
			socketFactory = listener.onHttpTaskInitCreateHttpsFactory();
		}
		// 设定SocketFactory 到注册中心
		if(socketFactory == null){
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		}else{
			registry.register(new Scheme("https", socketFactory, 443));
		}
		return registry;
	}

	/**
	 * 创建 HttpClient
	 * 
	 * @param conman
	 *            ClientConnectionManager to use
	 * @param params
	 *            HttpParams to use
	 * @return HttpClient
	 */
	private DefaultHttpClient createDefaultHttpClient(ClientConnectionManager conman, HttpParams params) {
		if (null != conman && null != params) {
			return new DefaultHttpClient(conman, params);
		} else {
			return new DefaultHttpClient();
		}
	}

	public void setHttpClientInterceptListener(HttpClientInterceptListener httpClientInterceptListener) {
		this.httpClientInterceptListener = httpClientInterceptListener;
	}
}
