/*
 * Stands in for the Aliyun OSS upload module (com.reactlibrary.AliyunOssManager), which can't be had here: it
 * uploads a local file with an HTTP PUT to <domain>oss/<bucket>/<object> of the backend stand-in, the domain
 * coming from the setting account.upload.domain (default account.api.domain); callbacks on the main thread.
 */
package com.reactlibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.reactlibrary.callback.OSSCompletedCallback;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class AliyunOssManager {

    public static final String KEY_UPLOAD_DOMAIN = "account.upload.domain";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mSecurityToken;
    private int mTimeoutMillis;
    private int mMaxRetries;

    public AliyunOssManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The STS credentials of the next uploads, the connection/read timeout and how often a failed upload is retried.
     */
    public void initWithSecurityToken(String securityToken, String accessKey, String secretKey, int timeoutMillis, int maxRetries) {
        mSecurityToken = securityToken;
        mTimeoutMillis = timeoutMillis;
        mMaxRetries = maxRetries;
    }

    /**
     * localPath: a file path or a file:// / content:// URI.
     */
    public void asyncUpload(final String bucketName, final String objectName, final String localPath, final OSSCompletedCallback callback) {
        new Thread(() -> {
            boolean ok = false;
            for (int i = 0; i <= mMaxRetries && !ok; i++) {
                ok = upload(bucketName, objectName, localPath);
            }
            final boolean success = ok;
            mMainHandler.post(() -> {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }, "oss-upload").start();
    }

    private boolean upload(String bucketName, String objectName, String localPath) {
        String domain = System.getProperty(KEY_UPLOAD_DOMAIN, System.getProperty("account.api.domain"));
        if (domain == null || localPath == null) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            Uri uri = Uri.parse(localPath);
            byte[] body;
            if (uri.getScheme() == null) {
                body = Files.readAllBytes(new File(localPath).toPath());
            } else {
                try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                    body = in.readAllBytes();
                }
            }
            conn = (HttpURLConnection) new URL(domain + (domain.endsWith("/") ? "" : "/") + "oss/" + bucketName + "/" + objectName).openConnection();
            conn.setRequestMethod("PUT");
            conn.setConnectTimeout(mTimeoutMillis);
            conn.setReadTimeout(mTimeoutMillis);
            conn.setDoOutput(true);
            conn.setRequestProperty("x-oss-security-token", String.valueOf(mSecurityToken));
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return conn.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
