/*
 * Stores an application context and an optional home folder name in static fields, set by
 * initAppHomeDir. getAppCacheDirSubDir then uses both to build cache paths.
 */
package com.ex.sdk.android.utils.device;

import android.content.Context;

import java.io.File;

/**
 * 应用目录: initAppHomeDir 之后按子目录名取应用缓存目录
 */
public class StorageUtil {

    private static Context sContext;
    private static String sHomeDirName;

    /**
     * @param homeDirName 应用目录下再套一层的目录名, null 时直接用应用目录
     */
    public static void initAppHomeDir(Context context, String homeDirName) {
        sContext = context.getApplicationContext();
        sHomeDirName = homeDirName;
    }

    /**
     * @param external 是否放在外部存储的应用缓存目录(不可用时用内部的)
     * @return 已创建的目录
     */
    public static File getAppCacheDirSubDir(String subDirName, boolean external) {
        // Calling this before initAppHomeDir throws NullPointerException, because sContext is
        // still null.
        File cacheDir = external ? sContext.getExternalCacheDir() : null;
        if (cacheDir == null) {
            cacheDir = sContext.getCacheDir();
        }
        if (sHomeDirName != null) {
            cacheDir = new File(cacheDir, sHomeDirName);
        }
        // With home name "app" and sub name "img", the path is <cacheDir>/app/img.
        File dir = new File(cacheDir, subDirName);
        // mkdirs also creates the home folder layer when it is missing.
        dir.mkdirs();
        return dir;
    }
}
