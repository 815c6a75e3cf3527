package com.ex.android.app.context;

import android.app.Application;

/**
 * Comments: 全局Application类
 */
public class ExApplication extends Application {
}
