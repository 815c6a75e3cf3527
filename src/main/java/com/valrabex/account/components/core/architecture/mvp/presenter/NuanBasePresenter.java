/*
 * Presenter base bound to one activity. Subclasses reach the activity through getViewer and post
 * work to a lazily created main-thread handler. They receive messages in onMainHandlerMessage only
 * while the activity is not finishing. onViewerDestroy clears pending handler messages, so the
 * owner should call it on destroy.
 */
package com.valrabex.account.components.core.architecture.mvp.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NuanBasePresenter<VIEWER extends Activity> {
    //============================================底层=============================================//
    private VIEWER mViewer;
    //==========================================底层end============================================//

    //===========================================hold===========================================//
    private Handler mMainHandler;
    //==========================================hold end========================================//

    protected NuanBasePresenter(VIEWER viewer) {
        mViewer = viewer;
    }

    protected VIEWER getViewer() {
        return mViewer;
    }

    protected boolean isViewerFinishing() {
        // A null viewer counts as finishing, which makes the handler drop every message.
        return mViewer == null || mViewer.isFinishing();
    }

    protected void finishViewer() {
        if (mViewer != null && !mViewer.isFinishing()) {
            mViewer.finish();
        }
    }

    protected Activity getActivity() {
        return mViewer;
    }

    //=========================================mainHandler===========================================//
    protected Handler getMainHandler() {
        if (mMainHandler == null) {
            // Bound to the main looper, so messages run on the UI thread whichever thread sends
            // them; each is checked against isViewerFinishing first.
            mMainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (isViewerFinishing()) {
                        return;
                    }

                    onMainHandlerMessage(msg);
                }
            };
        }

        return mMainHandler;
    }

    protected void clearMainHandlerAllMessage() {
        if (mMainHandler != null) {
            // A null token removes all callbacks and messages; nothing happens if the handler was
            // never created.
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }
    //======================================mainHandler end=========================================//

    //===========================================interest===========================================//
    protected void onMainHandlerMessage(Message msg) {

    }

    public void onViewerInitCompleted() {

    }

    public void onViewerDestroy() {
        clearMainHandlerAllMessage();
    }
    //=========================================interest 结束==========================================//

    public String simpleTag() {
        return this.getClass().getSimpleName();
    }
}
