/*
 * Watches the MediaStore image tables on internal and external storage and reports newly added
 * screenshot files to a callback. init stores the resolver and callback, starts a background
 * HandlerThread and builds two observers bound to its Handler. register attaches both observers
 * and unregister detaches them and quits that thread, so init has to run before register and again
 * before registering after an unregister. On each change an observer reads the newest image row,
 * keeps it only if it was added within about a second of now and its lowercased path holds a
 * keyword, then hands the path and pixel size to the callback.
 */
package com.valrabex.account.nativeModule.handler.capture;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore.Images.Media;

import com.blankj.utilcode.util.ImageUtils;
import com.valrabex.account.util.LogUtil;

/**
 * 检测截屏
 */
public class CaptureScreenObserver {
    private static final String TAG = "CaptureScreenObserver";

    /**
     * 读取媒体数据库时需要读取的列
     */
    private static final String[] MEDIA_PROJECTIONS = {
            Media.DATA,
            Media.DATE_TAKEN,
            Media.DATE_ADDED,
    };


    /**
     * 截屏依据中的路径判断关键字
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap",
            "截屏"
    };


    /**
     * Handler on mHandlerThread's looper; both observers receive onChange through it, so queries
     * and sleeps never block the caller of register.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    /**
     * 内部存储器内容观察者
     */
    private MediaContentObserver mInternalObserver;

    /**
     * 外部存储器内容观察者
     */
    private MediaContentObserver mExternalObserver;

    private ContentResolver mContentResolver;

    /**
     * Receives each detected screenshot, and also the "permission denied" report with width and
     * height of -1 when the query throws a SecurityException.
     */
    private IScreenshotCallBack mScreenshotCallBack;


    public void init(ContentResolver contentResolver, IScreenshotCallBack iScreenshotCallBack) {
        this.mContentResolver = contentResolver;
        this.mScreenshotCallBack = iScreenshotCallBack;
        // Observer callbacks, the queries and the retry sleeps run on this background thread, off
        // the main thread. The thread from an earlier call is quit first.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread("Screenshot_Observer");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mInternalObserver = new MediaContentObserver(Media.INTERNAL_CONTENT_URI, mHandler);
        mExternalObserver = new MediaContentObserver(Media.EXTERNAL_CONTENT_URI, mHandler);
    }

    /**
     * 启动监听
     */
    public void register() {
        LogUtil.debugW(TAG, "register");
        // With notifyForDescendants false, only changes reported on the table URI itself or one of
        // its ancestors reach the observer, not those on child item URIs.
        mContentResolver.registerContentObserver(
                Media.INTERNAL_CONTENT_URI, false, mInternalObserver);

        mContentResolver.registerContentObserver(
                Media.EXTERNAL_CONTENT_URI, false, mExternalObserver);
    }

    /**
     * 停止监听
     */
    public void unregister() {
        LogUtil.debugW(TAG, "unregister");
        // 移除监听器
        mContentResolver.unregisterContentObserver(mInternalObserver);
        mContentResolver.unregisterContentObserver(mExternalObserver);
        // The observers' thread goes with them; init starts a new one.
        mHandlerThread.quit();
    }

    /**
     * 媒体库内容观察者
     */
    private class MediaContentObserver extends ContentObserver {
        /**
         * The table this observer queries on every change; the URI that comes with the change
         * notification is not used.
         */
        private final Uri mContentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            LogUtil.debugW(TAG, "contentUri" + contentUri);
            this.mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 每一次媒体信息发生变化都会回调
            LogUtil.debugW(TAG, "selfChange2" + selfChange);
            // 处理监听到的资源
            handleMediaContentChange(mContentUri);
        }

        private void handleMediaContentChange(Uri contentUri) {
            Cursor cursor = null;
            try {
                // 数据改变时查询数据库中最后加入的一条数据
                cursor = mContentResolver.query(
                        contentUri,
                        MEDIA_PROJECTIONS,
                        null,
                        null,
                        "date_added desc limit 1"
                );

                // A null cursor or an empty table ends the handling quietly, with no callback.
                if (cursor == null) {
                    return;
                }
                if (!cursor.moveToFirst()) {
                    return;
                }
                // 获取各列的索引
                int dataIndex = cursor.getColumnIndex(Media.DATA);
                int dateTakenIndex = cursor.getColumnIndex(Media.DATE_TAKEN);
                int dateAddedIndex = cursor.getColumnIndex(Media.DATE_ADDED);
                // 获取行数据
                String data = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateTakenIndex);
                long dateAdd = cursor.getLong(dateAddedIndex);
                // 处理获取到的第一行数据
                handleMediaRowData(data, dateTaken, dateAdd);
            } catch (Exception e) {
                e.printStackTrace();
                // Only a SecurityException is forwarded to the callback; any other failure is just
                // printed and the change is dropped.
                if (e instanceof SecurityException) {
                    mScreenshotCallBack.screenshotTaken("permission denied", -1, -1);
                    LogUtil.debugW(TAG, "handleMediaContentChange: 未能获取到权限");
                }
            } finally {
                // Closing in finally releases the cursor on the early returns and on an exception
                // alike.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        private void handleMediaRowData(String data, long dateTaken, long dateAdd) {
            // The time check runs first, so rows older than the window never reach the path
            // matching or the image size read.
            if (isTimeValid(dateAdd)) {
                // 重复检测截屏路径, 最多等待约 500ms
                long duration = 0;
                // Each pass adds 100 before sleeping 100 ms, and duration is tested before it is
                // increased; a path that never matches gives six sleeps (duration 0 through 500),
                // about 600 ms, before the final check below.
                while (!checkScreenShot(data) && duration <= 500) {
                    LogUtil.debugW(TAG, "duration " + duration);
                    duration += 100;
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (checkScreenShot(data)) {
                    // Width and height stay 0 unless getSize returns exactly two entries, which
                    // are read as width then height.
                    int[] size = ImageUtils.getSize(data);
                    int height = 0;
                    int width = 0;
                    if (size.length == 2) {
                        width = size[0];
                        height = size[1];
                    }
                    LogUtil.debugW(TAG, "screenshot event" + data + "  " + dateTaken);
                    // The callback is null-checked here, so a null callback from init only skips
                    // the report.
                    if (mScreenshotCallBack != null)
                        mScreenshotCallBack.screenshotTaken(data, width, height);
                } else {
                    LogUtil.debugW(TAG, "No screenshot event" + data);
                }
            } else {
                LogUtil.debugW(TAG, "无效时间");
            }
        }

        // 判断图片是否为截屏图片
        private boolean checkScreenShot(String imagePath) {
            if (imagePath == null) {
                return false;
            }
            // Lowercasing makes the match ignore case: "/DCIM/Screenshots/a.png" becomes
            // "/dcim/screenshots/a.png", which contains "screenshot"; the non-Latin keyword is
            // unaffected.
            String imagePathLowerCase = imagePath.toLowerCase();
            // Plain substring test: the first keyword found anywhere in the path returns true, so
            // a folder name alone is enough.
            for (String keyWork : KEYWORDS) {
                if (imagePathLowerCase.contains(keyWork)) {
                    return true;
                }
            }
            return false;
        }

        // 判断添加时间一秒内为有效时间
        private boolean isTimeValid(long dateAdd) {
            LogUtil.debugW(TAG, "System.currentTimeMillis" + System.currentTimeMillis());
            LogUtil.debugW(TAG, "dateAdd" + dateAdd);
            // DATE_ADDED is in seconds, so milliseconds are cut to seconds first and a row added
            // in the same or an adjacent second counts. Now 5,900 ms gives 5: dateAdd 4 passes,
            // dateAdd 3 fails.
            return Math.abs(System.currentTimeMillis() / 1000 - dateAdd) <= 1;
        }

    }

    /**
     * 截屏回调接口
     */
    public interface IScreenshotCallBack {
        /**
         * 截屏
         *
         * @param path   截屏路径
         * @param width  宽
         * @param height 高
         */
        void screenshotTaken(String path, int width, int height);
    }
}
