/*
 * Wraps the Meizu PushManager behind IPushClient as a lazily created singleton. initContext stores
 * a static context that register, unRegister, bindAlias and unBindAlias all need; until it is set,
 * those calls do nothing. Alias calls pass the push id that PushManager currently holds for the
 * context. The tag methods do nothing. setListener returns null, so it cannot be chained like
 * initContext.
 */
package com.valrabex.account.push.meizu;

import android.content.Context;

import com.valrabex.account.push.core.IPushClient;
import com.valrabex.account.push.core.IPushClientCallback;
import com.meizu.cloud.pushsdk.PushManager;

public class MeizuPushClient implements IPushClient
{

    private static final String APP_ID = "YOUR_MEIZU_APP_ID";
    private static final String APP_KEY = "YOUR_MEIZU_APP_KEY";

    private static final String TAG = MeizuPushClient.class.getName();
    private static MeizuPushClient mInstance;
    /**
     * Static, so every instance shares the context set by whichever instance last called
     * initContext.
     */
    private static Context mContext;

    public static MeizuPushClient getInstance() {
        if (mInstance == null) {
            synchronized (MeizuPushClient.class) {
                if (mInstance == null) {
                    mInstance = new MeizuPushClient();
                }
            }
        }
        return mInstance;
    }

    public MeizuPushClient() {

    }

    @Override
    public void addTag(String label) {
        // 魅族暂时不用tag
    }

    @Override
    public void bindAlias(String label) {
        if (mContext != null) {
            //订阅别名
            PushManager.subScribeAlias(mContext, APP_ID, APP_KEY, PushManager.getPushId(mContext), label);
        }
    }

    @Override
    public void deleteTag(String label) {
    }

    @Override
    public IPushClient initContext(Context context) {
        // Returns this so a caller can write initContext(context).register().
        mContext = context;
        return this;
    }

    @Override
    public void register() {
        if (mContext != null) {
            PushManager.register(mContext, APP_ID, APP_KEY);
        }
    }

    @Override
    public IPushClient setListener(IPushClientCallback callback) {
        // Returns null rather than this, so a chained call on the result would throw.
        return null;
    }

    @Override
    public void unBindAlias(String label) {
        if (mContext != null) {
            PushManager.unSubScribeAlias(mContext, APP_ID, APP_KEY, PushManager.getPushId(mContext), label);
        }
    }

    @Override
    public void unRegister() {
        if (mContext != null) {
            PushManager.unRegister(mContext, APP_ID, APP_KEY);
        }
    }
}
