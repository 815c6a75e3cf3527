/*
 * Stands in for the callback of the Aliyun OSS upload module (com.reactlibrary, react-native Aliyun OSS), which
 * can't be had here: the result of one AliyunOssManager.asyncUpload, called on the main thread.
 */
package com.reactlibrary.callback;

public interface OSSCompletedCallback {

    void onSuccess();

    void onFailure();
}
