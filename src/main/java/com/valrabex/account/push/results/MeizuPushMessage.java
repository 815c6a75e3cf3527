/*
 * BasePushMessage typed to the Meizu SDK's MzPushMessage, adding no fields of its own beyond a
 * fixed serialization version.
 */
package com.valrabex.account.push.results;

import com.ex.android.config.IKeepSource;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import java.io.Serializable;

/**
 * meizu push model
 *
 */
public class MeizuPushMessage extends BasePushMessage<MzPushMessage> implements Serializable, IKeepSource {

    private static final long serialVersionUID = 1L;

}
