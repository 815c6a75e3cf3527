/*
 * Records which channel, push type and register id a push registration report was for, plus
 * whether it succeeded. Equality and hashing use only the three string fields, so two results for
 * the same registration match whatever their success flag. A result with any of those three fields
 * empty falls back to identity for both equals and hashCode.
 */
package com.valrabex.account.push.results;

import com.ex.android.config.IKeepSource;
import com.ex.sdk.java.utils.text.TextUtil;

import java.io.Serializable;

public class PushReportResult implements Serializable,IKeepSource {
    private String pushChannel;
    private String regId;
    private String pushType;
    private boolean isReportSuccess;


    public String getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }


    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public boolean isReportSuccess() {
        return isReportSuccess;
    }

    public void setReportSuccess(boolean isReportSuccess) {
        this.isReportSuccess = isReportSuccess;
    }

    @Override
    public int hashCode() {
        if (TextUtil.isEmpty(pushChannel) || TextUtil.isEmpty(regId) || TextUtil.isEmpty(pushType)) {
            return super.hashCode();
        }
        // This is a plain sum of the three string hashes, so swapped values give the same code:
        // channel "a" with type "b" hashes like channel "b" with type "a". The field-by-field
        // check in equals still tells those two apart.
        int code = pushChannel.hashCode() + regId.hashCode() + pushType.hashCode();
        return code;
    }


    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (obj instanceof PushReportResult) {
            PushReportResult pushReportResult = (PushReportResult) obj;
            if (TextUtil.isEmpty(pushChannel) || TextUtil.isEmpty(regId) || TextUtil.isEmpty(pushType)) {
                return this == obj;
            }
            isEquals = pushChannel.equals(pushReportResult.pushChannel) && pushType.equals(pushReportResult.pushType) && regId.equals(pushReportResult.regId);
        }
        return isEquals;
    }

    @Override
    public String toString() {
        return "PushReportResult{" +
                "pushChannel='" + pushChannel + '\'' +
                ", pushType='" + pushType + '\'' +
                ", regId='" + regId + '\'' +
                '}';
    }
}
