// Stand-in for React Native's ReadableArray: a JS array handed to native code (only its type and toString() are used).
package com.facebook.react.bridge;

public interface ReadableArray {
}
