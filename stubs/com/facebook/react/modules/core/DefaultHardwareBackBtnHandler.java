// Stand-in for React Native's DefaultHardwareBackBtnHandler: the host activity's own back handling, run when JS doesn't take the back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
