// Stand-in for React Native's @ReactMethod: marks a module method callable from JS (found at run time by ReactInstanceManager.invoke).
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {

    /** Whether JS waits for the return value (else the call returns nothing to JS). */
    boolean isBlockingSynchronousMethod() default false;
}
