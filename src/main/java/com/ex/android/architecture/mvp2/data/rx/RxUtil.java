/*
 * Debug logging helper that prefixes each message with the current thread's id and name.
 */
package com.ex.android.architecture.mvp2.data.rx;

import android.util.Log;

public class RxUtil {

    public static void print(String msg) {
        Log.d("Thread : ",
                Thread.currentThread().getId() + " : " +
                        Thread.currentThread().getName() + "  >>>>  " + msg);
    }

}
