/*
 * Reads key/value rows from the "catalystLocalStorage" SQLite table that ReactDatabaseSupplier
 * provides, working through a process-wide singleton. Each request runs as a GuardedAsyncTask, and
 * the tasks are queued on one SerialExecutor over AsyncTask.THREAD_POOL_EXECUTOR, so they run one
 * at a time in the order submitted. onCreate and onDestroy toggle a shutdown flag that makes
 * ensureDatabase fail. getMultiItem returns its raw pairs through the listener's
 * doInBackgroundRead and reports success or failure in onPostExecute. getAllKeys calls its
 * listener from inside doInBackgroundGuarded.
 */
package com.valrabex.account.components.core.react.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.ex.sdk.android.utils.log.LogUtil;
import com.valrabex.account.components.core.react.storage.listener.ReactStorageReadKeysListener;
import com.valrabex.account.components.core.react.storage.listener.ReactStorageReadValuesListener;
import com.valrabex.account.components.core.react.storage.util.AsyncLocalStorageUtil;
import com.valrabex.account.components.core.react.storage.util.GuardedAsyncTask;
import com.valrabex.account.components.core.react.storage.util.ReactDatabaseSupplier;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * <pre>
 *     desc   : RN持久化存储管理器
 * </pre>
 */
public class ReactStorageManager {

    /**
     * These codes are passed to the listeners' onReadFail.
     */
    public static final int ERROR_CODE_NO_KEYS = 1000;
    public static final int ERROR_CODE_NO_ACCESS = 1001;
    public static final int ERROR_CODE_READ_ERROR = 1002;

    /**
     * Caps the bound parameters in one IN-style selection; SQLite's default limit on host
     * parameters is 999.
     */
    private static final int MAX_SQL_KEYS = 999;

    private ReactDatabaseSupplier mReactDatabaseSupplier;
    private boolean mShuttingDown = false;
    private final SerialExecutor mExecutor;

    private ReactStorageManager(Context appContext) {
        this(AsyncTask.THREAD_POOL_EXECUTOR, appContext);
    }

    private ReactStorageManager(Executor executor, Context context) {
        mExecutor = new SerialExecutor(executor);
        mReactDatabaseSupplier = ReactDatabaseSupplier.getInstance(context);
    }

    private static volatile ReactStorageManager sInstance;

    /**
     * Double-checked locking on the volatile field builds one instance; only the context from the
     * first call is used, and later contexts are ignored.
     */
    public static ReactStorageManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReactStorageManager.class) {
                if (sInstance == null) {
                    sInstance = new ReactStorageManager(context);
                }
            }
        }
        return sInstance;
    }

    public void onCreate() {
        mShuttingDown = false;
    }

    public void onDestroy() {
        mShuttingDown = true;
    }

    private boolean ensureDatabase() {
        // Short-circuits, so once onDestroy has run the supplier is not asked to open the
        // database.
        return !mShuttingDown && mReactDatabaseSupplier.ensureDatabase();
    }

    /**
     * 按keys批量获取value
     */
    @SuppressLint("StaticFieldLeak")
    public <T> void getMultiItem(final String[] keys, final ReactStorageReadValuesListener<T> listener) {
        if (LogUtil.isOutput()) {
            LogUtil.d(simpleTag(), "getMultiItem keys = " + (keys == null ? "null" : keys.toString()));
        }

        // onReadPre runs on the caller's thread before any check, so it fires even when keys is
        // null.
        if (listener != null) {
            listener.onReadPre();
        }

        if (keys == null) {
            if (listener != null) {
                listener.onReadFail(ERROR_CODE_NO_KEYS);
            }
            return;
        }

        // A null keys array fails at once with ERROR_CODE_NO_KEYS and never queues a task; an
        // empty array runs the task and yields an empty list.
        new GuardedAsyncTask<Void, Void, T>() {

            @Override
            protected T doInBackgroundGuarded(Void... params) {

                boolean ensureDatabase = ensureDatabase();
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "doInBackgroundGuarded ensureDatabase = " + ensureDatabase);
                }

                // Returning null here skips doInBackgroundRead, and onPostExecute then reports
                // ERROR_CODE_READ_ERROR, not ERROR_CODE_NO_ACCESS.
                if (!ensureDatabase) {
                    return null;
                }

                List<List<String>> data = null;

                Cursor cursor = null;
                try {
                    HashSet<String> keysRemaining = new HashSet<>();
                    String[] columns = {"key", "value"};
                    data = new ArrayList<>();
                    // Query in chunks of at most MAX_SQL_KEYS keys
                    for (int keyStart = 0; keyStart < keys.length; keyStart += MAX_SQL_KEYS) {
                        // Example: 2500 keys are queried as chunks of 999 at start 0, 999 at start
                        // 999 and 502 at start 1998.
                        int keyCount = Math.min(keys.length - keyStart, MAX_SQL_KEYS);
                        // The cursor from the previous chunk is closed before the next query
                        // replaces it; the finally block closes the last one.
                        if (cursor != null) {
                            cursor.close();
                            cursor = null;
                        }
                        cursor = mReactDatabaseSupplier.get().query(
                                "catalystLocalStorage",
                                columns,
                                AsyncLocalStorageUtil.buildKeySelection(keyCount),
                                AsyncLocalStorageUtil.buildKeySelectionArgs(keys, keyStart, keyCount),
                                null,
                                null,
                                null);
                        keysRemaining.clear();
                        // When the row count equals the full key count, every key was found and no
                        // set is built. Otherwise the chunk's keys are collected, and each
                        // returned key is removed below, which leaves only the missing ones.
                        if (cursor.getCount() != keys.length) {
                            for (int keyIndex = keyStart; keyIndex < keyStart + keyCount; keyIndex++) {
                                keysRemaining.add(keys[keyIndex]);
                            }
                        }
                        if (cursor.moveToFirst()) {
                            do {
                                // Each entry is a two-item list: key, then value.
                                List<String> keyValues = new ArrayList<>();
                                keyValues.add(cursor.getString(0));
                                keyValues.add(cursor.getString(1));
                                data.add(keyValues);
                                keysRemaining.remove(cursor.getString(0));
                            } while (cursor.moveToNext());
                        }
                        // Keys not found in the database get a null value
                        for (String key : keysRemaining) {
                            List<String> keyValues = new ArrayList<>();
                            keyValues.add(key);
                            keyValues.add(null);
                            data.add(keyValues);
                        }
                        keysRemaining.clear();
                    }
                } catch (Exception exp) {
                    if (LogUtil.isOutput()) {
                        exp.printStackTrace();
                        LogUtil.d(simpleTag(), "doInBackgroundGuarded " + exp.getMessage());
                    }
                    // Any failure discards the partial rows, and doInBackgroundRead then receives
                    // null instead of a list.
                    data = null;
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                        }
                    }
                }

                // The listener turns the raw pairs into T during the task's work; a null listener
                // or a null conversion reaches onPostExecute as null.
                return listener == null ? null : listener.doInBackgroundRead(data);
            }

            @Override
            protected void onPostExecute(T result) {
                if (LogUtil.isOutput()) {
                    LogUtil.d(simpleTag(), "onPostExecute result = " + result);
                }
                if (listener == null) {
                    return;
                }
                // A null result is always reported as ERROR_CODE_READ_ERROR, whether the database
                // was unavailable, the query failed or the listener returned null.
                if (result == null) {
                    listener.onReadFail(ERROR_CODE_READ_ERROR);
                } else {
                    listener.onReadSuccess(result);
                }
            }
        }.executeOnExecutor(mExecutor);
    }


    @SuppressLint("StaticFieldLeak")
    public void getAllKeys(final ReactStorageReadKeysListener listener) {
        // Unlike getMultiItem, every listener callback here is made from doInBackgroundGuarded
        // rather than onPostExecute, and the listener is used without a null check.
        new GuardedAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackgroundGuarded(Void... params) {

                if (!ensureDatabase()) {
                    listener.onReadFail(ERROR_CODE_NO_ACCESS);
                    return null;
                }

                ArrayList<String> keys = new ArrayList<>();
                String[] columns = {"key"};
                // Selection is null, so every key in the table is returned, in cursor order.
                Cursor cursor = mReactDatabaseSupplier.get().query(
                        "catalystLocalStorage",
                        columns,
                        null,
                        null,
                        null,
                        null,
                        null);
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            keys.add(cursor.getString(0));
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    if (LogUtil.isOutput()) {
                        LogUtil.w(simpleTag(), e.getMessage());
                    }
                    // On a failure partway through, the keys read so far are dropped and only the
                    // error code is reported.
                    listener.onReadFail(ERROR_CODE_READ_ERROR);
                    return null;
                } finally {
                    cursor.close();
                }

                listener.onReadKeysSuccess(keys);
                return null;
            }
        }.executeOnExecutor(mExecutor);
    }


    /**
     * Runs the submitted tasks one after another on the wrapped executor.
     */
    private class SerialExecutor implements Executor {

        /**
         * Holds the wrapped tasks that are waiting; mActive is the one handed to the underlying
         * executor.
         */
        private final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        private final Executor executor;
        private Runnable mActive;

        SerialExecutor(Executor executor) {
            this.executor = executor;
        }

        /**
         * Synchronized on this executor, together with scheduleNext, so that mTasks and mActive
         * change under a single lock.
         */
        @Override
        public synchronized void execute(final Runnable r) {
            // Each task is wrapped so that scheduleNext runs in finally, and the queue keeps
            // moving even when a task throws. Example: if A and B are submitted, A starts and B
            // waits; when A ends, its finally block polls B and starts it.
            mTasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            // A new chain starts only when nothing is active; otherwise the running task's finally
            // picks this one up.
            if (mActive == null) {
                scheduleNext();
            }
        }

        synchronized void scheduleNext() {
            // When the queue is empty, mActive becomes null, so the next execute call starts a new
            // chain.
            if ((mActive = mTasks.poll()) != null) {
                executor.execute(mActive);
            }
        }
    }

    private String simpleTag() {
        // Log tag shared by all log lines in this class.
        return "CompatStorage";
    }
}
