/*
 * BasePushMessage typed to the Xiaomi SDK's MiPushMessage. It adds two local flags, localShowed
 * and localIgnoreShowed, which start false and are read and written here only through their plain
 * accessors.
 */
package com.valrabex.account.push.results;

import com.ex.android.config.IKeepSource;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;

public class XMiPushMessage extends BasePushMessage<MiPushMessage> implements Serializable, IKeepSource {

    private static final long serialVersionUID = 1L;

    private boolean localShowed;
    private boolean localIgnoreShowed;


    public boolean isLocalShowed() {
        return localShowed;
    }

    public void setLocalShowed(boolean localShowed) {
        this.localShowed = localShowed;
    }

    public boolean isLocalIgnoreShowed() {
        return localIgnoreShowed;
    }

    public void setLocalIgnoreShowed(boolean localIgnoreShowed) {
        this.localIgnoreShowed = localIgnoreShowed;
    }
}
