/*
 * Log tag strings for presenter, modeler and viewer debug output.
 */
package com.ex.android.architecture.mvp.impl.constants;

/**
 * MVP 常量类
 *
 */
public interface ExMvpConstants {
    String PRESENTER_TAG = "ExMvpPresenter";
    String MODELER_TAG = "ExMvpModeler";
    String VIEWER_TAG = "ExMvpViewer";

}
