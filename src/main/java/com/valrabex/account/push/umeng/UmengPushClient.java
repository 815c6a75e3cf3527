/*
 * Wraps the Umeng PushAgent behind the IPushClient interface as a lazily created singleton. A
 * caller must run initContext first: it stores the context in a static field, builds the agent and
 * a main-thread Handler, applies notification settings and calls UMConfigure. register and
 * unRegister return early while no agent exists. register installs the message and click handlers
 * and the intent service, then keeps the token passed to its callback in mRegId for getRegId.
 * Registration and disable results go to the static listener set through setListener, if there is
 * one.
 */
package com.valrabex.account.push.umeng;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.valrabex.account.R;
import com.valrabex.account.components.core.constants.AppInfoConstant;
import com.valrabex.account.push.core.IPushClient;
import com.valrabex.account.push.core.IPushClientCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushClient implements IPushClient {

    private static final String TAG = UmengPushClient.class.getName();

    /**
     * Created on the first getInstance call and kept for the process; the context and callback
     * below are static too, so every caller shares them.
     */
    private static UmengPushClient mInstance;

    private static Context mContext;

    /**
     * Receives registration and unregistration results; while it is null those results are
     * dropped.
     */
    private static IPushClientCallback mCallback;

    /**
     * Null until initContext runs; register and unRegister do nothing while it is null.
     */
    private PushAgent mPushAgent;

    /**
     * Device token from the last successful register callback; replaced on each success and not
     * reset on failure or disable.
     */
    private String mRegId = "";

    /**
     * Bound to the main looper so custom-message tracking is posted to the UI thread.
     */
    private Handler handler;


    /**
     * The check outside the lock skips locking once the instance exists, and the second check
     * under the lock stops two threads that both saw null from each creating an instance.
     */
    public static UmengPushClient getInstance() {
        if (mInstance == null) {
            synchronized (UmengPushClient.class) {
                if (mInstance == null) {
                    mInstance = new UmengPushClient();
                }
            }
        }
        return mInstance;
    }

    public static Context getContext() {
        return mContext;
    }

    public String getRegId() {
        return mRegId;
    }

    @Override
    public IPushClient initContext(Context context) {
        // Stored first because umengAppStart and initUmengConfigure read mContext and skip their
        // work when it is null.
        mContext = context;
        // Created before umengAppStart, which skips every setting while the agent is null.
        mPushAgent = PushAgent.getInstance(mContext);
        handler = new Handler(Looper.getMainLooper());
        umengAppStart();
        initUmengConfigure();
        initUmengPushLogEnabled();
        // Returns this so the call can chain into setListener and register, as
        // UmengPushUtils.initializeUmengPush does.
        return this;
    }

    @Override
    public IPushClient setListener(IPushClientCallback listener) {
        // Replaces any earlier listener; passing null silences all later results.
        mCallback = listener;
        return this;
    }

    @Override
    public void register() {
        if (mPushAgent == null) return;
        // Runs on every register call, so repeated calls install fresh handler instances each
        // time.
        umengNotificationMessageHandle();
        umengNotificationClickHandle();
        mPushAgent.setPushIntentServiceClass(UmengPushNotificationService.class);
        // 注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Saved before the listener is told, so a listener that reads getRegId, such as
                // the stat event in UmengPushUtils, sees the new token.
                mRegId = deviceToken;
                // 成功
                if (null != mCallback) {
                    mCallback.onRegisterSuccess();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // 失败
                if (null != mCallback) {
                    // Failure is reported with status 0 and only the first error string; the
                    // second string is not passed on.
                    mCallback.onRegisterFailed(0, s);
                }
            }
        });
    }

    @Override
    public void addTag(String tag) {
    }

    @Override
    public void deleteTag(String tag) {
    }

    @Override
    public void bindAlias(String userAccount) {
    }

    @Override
    public void unBindAlias(String userAccount) {
    }


    @Override
    public void unRegister() {
        if (mPushAgent == null) return;
        // Disabling push leaves mRegId holding its last token.
        mPushAgent.disable(new IUmengCallback() {

            @Override
            public void onSuccess() {
                // 注销推送服务成功
                if (null != mCallback) {
                    mCallback.onUnregisterSuccess();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // 注销推送服务失败
                if (null != mCallback) {
                    mCallback.onUnregisterFailed(0, s);
                }
            }
        });
    }

    private void umengAppStart() {
        // A Throwable from any setter is swallowed so initContext carries on, but the setters
        // after the failing one are skipped.
        try {
            if (mPushAgent != null) {
                // 应用程序启动统计
                mPushAgent.onAppStart();
                // 设置推送时间间隔
                mPushAgent.setMuteDurationSeconds(10);
                // for background app only
                mPushAgent.setDisplayNotificationNumber(0);
                // app 在前台的时候友盟长连不显示通知
                mPushAgent.setNotificaitonOnForeground(false);
                // 设置通知声音
                mPushAgent.setNotificationPlaySound(0);
                // 设置通知亮屏
                mPushAgent.setNotificationPlayLights(0);
                // 设置通知震动
                mPushAgent.setNotificationPlayVibrate(0);
                // 自定义资源包名
                if (mContext != null) {
                    mPushAgent.setResourcePackageName(mContext.getPackageName());
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 友盟通知点击事件处理
     */
    private void umengNotificationClickHandle() {
        // The three overrides that call super keep the default behaviour for launching the app,
        // opening URLs and opening activities.
        UmengNotificationClickHandler handler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }
        };
        if (mPushAgent != null) {
            mPushAgent.setNotificationClickHandler(handler);
        }
    }

    /**
     * 友盟消息处理
     */
    private void umengNotificationMessageHandle() {
        UmengMessageHandler handler = new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The null check only matters before initContext has run, since the handler is
                // created there together with the agent.
                if (UmengPushClient.this.handler != null) {
                    UmengPushClient.this.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Custom messages show nothing here; they are only recorded as clicked
                            // through UTrack.
                            UTrack.getInstance(context).trackMsgClick(msg);
                        }
                    });
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // A null message falls back to the default notification before builder_id is read.
                if (msg == null) return super.getNotification(context, msg);
                // builder_id selects the layout: 1 builds the custom RemoteViews notification, any
                // other id gets the default one.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        // The notification_view layout gets the title, text and both icons; the
                        // large icon is a bitmap from getLargeIcon and the small one a resource
                        // id.
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));

                        // From Android N (API 24) the view goes in through setCustomContentView;
                        // older versions take the same view through setContent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            builder.setCustomContentView(myNotificationView);
                        } else {
                            builder.setContent(myNotificationView);
                        }

                        // Android requires a small icon on the builder itself, separately from the
                        // one drawn inside the custom layout.
                        builder.setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);
                        return builder.build();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };
        if (mPushAgent != null) {
            mPushAgent.setMessageHandler(handler);
        }
    }

    /**
     * 启动友盟消息推送服务
     */
    private void initUmengConfigure() {
        if (mContext == null) return;
        // Runs after umengAppStart and takes the channel name from AppInfoConstant.
        UMConfigure.init(mContext, "YOUR_UMENG_APP_KEY",
                AppInfoConstant.APP_APK_CHANNEL_NAME, 1, "YOUR_UMENG_MESSAGE_SECRET");
    }

    /**
     * 关闭友盟推送Debug模式
     */
    private void initUmengPushLogEnabled() {
        // Turns off library logging for every build.
        UMConfigure.setLogEnabled(false);
    }
}
