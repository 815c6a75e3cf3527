/*
 * BasePushMessage typed to the Umeng SDK's UMessage, with only a fixed serialization version
 * added.
 */
package com.valrabex.account.push.results;

import com.ex.android.config.IKeepSource;
import com.umeng.message.entity.UMessage;

import java.io.Serializable;

public class UmengPushMessage extends BasePushMessage<UMessage> implements Serializable,IKeepSource {

    private static final long serialVersionUID = 1L;

}
