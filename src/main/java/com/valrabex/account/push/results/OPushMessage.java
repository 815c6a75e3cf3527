/*
 * BasePushMessage typed to the OPPO SDK's AppMessage. OppoPushUtils fills it from JSON content and
 * attaches the source message.
 */
package com.valrabex.account.push.results;

import com.coloros.mcssdk.mode.AppMessage;
import com.ex.android.config.IKeepSource;

import java.io.Serializable;

/**
 * oppo push model
 *
 */
public class OPushMessage extends BasePushMessage<AppMessage> implements Serializable, IKeepSource {

    private static final long serialVersionUID = 1L;

}
