/*
 * Fetches an image over HTTP and decodes it into a Bitmap, returning null on any exception.
 */
package com.valrabex.account.push.custom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Function: 自定义推送通知工具类
 */
public class CustomNotificationUtils {

    /**
     * 下载通知大图（在子线程调用），失败返回 null
     */
    public static Bitmap getImageInputStream(String imageUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Ten-second connect and read timeouts turn a stalled server into an exception, which
            // the catch below turns into null.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream also returns null when the bytes are not an image, so null covers
                // bad data as well as network failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, after the try-with-resources has closed the stream.
                connection.disconnect();
            }
        }
    }
}
