package com.valrabex.account.util;

import com.ex.sdk.java.sign.MD5Utils;

/**
 * The request signing names MD5 by this class; the digest itself is computed by MD5Utils.
 */
public class MD5Util {

    public static String md5(String text) {
        return MD5Utils.computeMD5(text);
    }
}
