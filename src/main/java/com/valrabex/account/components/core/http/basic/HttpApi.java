package com.valrabex.account.components.core.http.basic;

/**
 * Marker of the classes that build the app's API requests (through {@link HttpUtil}).
 */
public interface HttpApi {
}
