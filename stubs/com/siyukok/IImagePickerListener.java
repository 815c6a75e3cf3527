/*
 * Stands in for the listener of the multi image picker (com.siyukok), which can't be had here: onSuccess gets
 * the picked file's path under the Bundle key "path"; onError gets a code ("E_PICKER_CANCELLED" on cancel).
 */
package com.siyukok;

import android.os.Bundle;

public interface IImagePickerListener {

    void onSuccess(Bundle bundle);

    void onError(String code, String message);
}
