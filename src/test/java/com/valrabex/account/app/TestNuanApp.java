package com.valrabex.account.app;

import java.io.File;

/**
 * The manifest's NuanApp as Robolectric runs it (Robolectric takes "Test" + the manifest's application class when a
 * test names none): Robolectric leaves ApplicationInfo.nativeLibraryDir unset, where SoLoader (NuanApp.initImageLoader,
 * Fresco) looks for the app's native libraries, so it gets an empty folder; the app starts as it is.
 */
public class TestNuanApp extends NuanApp {

    @Override
    public void onCreate() {
        File libDir = new File(getApplicationInfo().dataDir, "lib");
        libDir.mkdirs();
        getApplicationInfo().nativeLibraryDir = libDir.getPath();
        super.onCreate();
    }
}
