// Stand-in for React Native's Promise: a @ReactMethod's answer to a JS promise.
package com.facebook.react.bridge;

public interface Promise {

    void resolve(Object value);

    void reject(Throwable throwable);
}
