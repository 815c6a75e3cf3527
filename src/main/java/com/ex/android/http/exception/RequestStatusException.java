package com.ex.android.http.exception;

/**
 * Thrown when the server answers with a status other than 200.
 */
public class RequestStatusException extends Exception {

	private final int mStatusCode;

	public RequestStatusException(int statusCode) {
		super("http status " + statusCode);
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
