/*
 * Encodes a string as UTF-8, compresses it with Snappy and returns the result as Base64 text, or
 * null on any failure.
 */
package com.valrabex.susliks.http;

import com.jiechic.library.android.snappy.Snappy;
import com.valrabex.susliks.core.SusliksConfig;

import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;

/**
 * snappy数据压缩工具类
 */
public class SnappyUtil {

    public static String getSnappyedCompressBase64Data(String unCompressData) {
        try {
            byte[] unCompressByteArray = unCompressData.getBytes(Charset.forName("UTF-8"));
            byte[] compressedByteArray = Snappy.compress(unCompressByteArray);
            byte[] compressedEncodedByteArray = Base64.encodeBase64(compressedByteArray);
            // With a high byte of 0, this constructor maps each byte straight to one char, which
            // is exact for the ASCII output of Base64.
            return new String(compressedEncodedByteArray, 0, 0, compressedEncodedByteArray.length);
        } catch (Throwable e) {
            if (SusliksConfig.isDebug()) e.printStackTrace();
            return null;
        }
    }
}
