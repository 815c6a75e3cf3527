/*
 * Loads a whole text asset into memory.
 */
package com.ex.sdk.android.utils.resource;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * assets 读取
 */
public class AssetsUtil {

    /**
     * 以 UTF-8 读出整个 assets 文件, 读取失败时返回 ""
     */
    public static String getString(Context context, String fileName) {
        // try-with-resources closes the asset stream whether reading finishes normally or throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are decoded only after all of them are read. This keeps a multi-byte UTF-8
            // character whole even when it is split across two 8192-byte reads.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
