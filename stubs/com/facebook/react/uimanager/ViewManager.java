// Stand-in for React Native's ViewManager: native views for JS; the app's packages give none.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
