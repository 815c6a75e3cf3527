/*
 * Xiaomi push implementation of IPushClient, as a lazily created singleton. register needs
 * initContext first. It then registers only when the code runs in the app's main process. After
 * registration it posts a one-time subscription to the topic "all" and an alias of ANDROID_ID, and
 * it replaces the SDK's logger with one that discards output. The class also owns the main-looper
 * handler that MiPushReceiver posts its work to. The alias, tag and unregister methods do nothing,
 * and setListener returns null.
 */
package com.valrabex.account.push.mi;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valrabex.account.components.core.constants.DeviceConstant;
import com.valrabex.account.push.core.IPushClient;
import com.valrabex.account.push.core.IPushClientCallback;
import com.valrabex.account.push.vivo.VivoPushClient;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

//小米推送
public class XMiPushClient implements IPushClient {

    private static final String APP_ID = "YOUR_MI_APP_ID";
    private static final String APP_KEY = "YOUR_MI_APP_KEY";

    private static XMiPushClient mInstance;
    /**
     * Created when the class loads and bound to the main looper, so postRunnable work always runs
     * on the main thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static XMiPushClient getInstance() {
        if (mInstance == null) {
            synchronized (XMiPushClient.class) {
                if (mInstance == null) {
                    mInstance = new XMiPushClient();
                }
            }
        }
        return mInstance;
    }

    private final String TAG = VivoPushClient.class.getSimpleName();

    private static Context mContext;

    @Override
    public void addTag(String label) {
    }

    @Override
    public void bindAlias(String label) {
    }

    @Override
    public void deleteTag(String label) {
    }

    @Override
    public IPushClient initContext(Context context) {
        mContext = context;
        return this;
    }

    /**
     * Set only after registerPush returns without throwing; the posted task checks it before
     * subscribing.
     */
    private static boolean mPushRegisted;

    /**
     * Static, so the topic subscription and the alias happen at most once per process, however
     * often register is called.
     */
    private static boolean mPushRegisterInited;

    @Override
    public void register() {
        if (mContext != null) {
            startXMiPushService(mContext);
        }
    }

    public void startXMiPushService(final Context context) {
        // Other processes of the app return here without registering or replacing the logger.
        if (!shouldInit(context)) {
            return;
        }

        try {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
            mPushRegisted = true;
            // This Handler is bound to the calling thread's looper, so the subscription runs after
            // the current message on that thread; on a thread without a looper the constructor
            // throws and the outer catch skips it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mPushRegisted && !mPushRegisterInited) {

                            // Subscribes to the topic "all" and sets the alias to ANDROID_ID, with
                            // no category in either call.
                            MiPushClient.subscribe(context, "all", null);
                            MiPushClient.setAlias(context, DeviceConstant.ANDROID_ID, null);

                            mPushRegisterInited = true;
                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }

        // 屏蔽小米推送SDK日志
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
            }

            @Override
            public void log(String content) {
            }
        };
        // Runs after the try block, so the logger is replaced even when registration threw.
        Logger.setLogger(context, newLogger);
    }

    /**
     * Returns true only when a running process has this pid and its name equals the package name.
     * A process named packageName + ":push" would give false. Any exception, including a null
     * process list, also gives false.
     */
    private boolean shouldInit(Context context) {
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void postRunnable(Runnable runnable) {
        // A null runnable is ignored.
        if (runnable != null) {
            mHandler.post(runnable);
        }
    }

    @Override
    public IPushClient setListener(IPushClientCallback callback) {
        // Returns null rather than this, so the call cannot be chained.
        return null;
    }

    @Override
    public void unBindAlias(String label) {
    }

    @Override
    public void unRegister() {
    }
}
