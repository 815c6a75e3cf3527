/*
 * BasePushMessage typed to the vivo SDK's UPSNotificationMessage. It declares nothing beyond a
 * fixed serialization version.
 */
package com.valrabex.account.push.results;

import com.ex.android.config.IKeepSource;
import com.vivo.push.model.UPSNotificationMessage;

import java.io.Serializable;

/**
 * vivo push model
 *
 */
public class VivoPushMessage extends BasePushMessage<UPSNotificationMessage> implements Serializable, IKeepSource {

    private static final long serialVersionUID = 1L;

}
