// Stand-in for React Native's Arguments: makes maps for JS.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
