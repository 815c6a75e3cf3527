package com.valrabex.account.app;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * The manifest's NuanApp as Robolectric runs it (Robolectric takes "Test" + the manifest's application class when a
 * test names none): Robolectric leaves ApplicationInfo.nativeLibraryDir unset, where SoLoader (NuanApp.initImageLoader,
 * Fresco) looks for the app's native libraries, so it gets an empty folder; the app starts as it is. Bugly's
 * crash server is set to this machine (the API domain setting), so no run reaches an outside host.
 */
public class TestNuanApp extends NuanApp {

    @Override
    public void onCreate() {
        File libDir = new File(getApplicationInfo().dataDir, "lib");
        libDir.mkdirs();
        getApplicationInfo().nativeLibraryDir = libDir.getPath();
        CrashReport.setServerUrl(System.getProperty("account.api.domain", "http://127.0.0.1:9/"));
        super.onCreate();
    }
}
