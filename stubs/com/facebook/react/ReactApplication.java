// Stand-in for React Native's ReactApplication (the JS host isn't in the project): the Application gives its host.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
