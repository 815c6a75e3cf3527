/*
 * Contract for any object that can supply a ReactInstanceManager.
 */
package com.valrabex.account.nativeModule;

import com.facebook.react.ReactInstanceManager;

public interface ReactInstanceHolder {
    ReactInstanceManager getReactInstanceManager();
}
