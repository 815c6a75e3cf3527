/*
 * Stands in for the multi image picker (com.siyukok.MultiImagePicker), which can't be had here: it opens the
 * system image picker and copies the picked image into the app's cache, handing its path on under the Bundle
 * key "path"; no cropping. A cancel is reported as "E_PICKER_CANCELLED".
 */
package com.siyukok;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MultiImagePicker {

    private static final int REQUEST_CODE_PICK = 61110;

    public void openPicker(boolean cropping, int width, int height, int maxCount, String mediaType, Activity activity, IImagePickerListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mediaType + "/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_PICK);
        } catch (ActivityNotFoundException e) {
            listener.onError("E_NO_IMAGE_PICKER", "No image picker found");
        }
    }

    /**
     * Results of other requests are left alone.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IImagePickerListener listener) {
        if (requestCode != REQUEST_CODE_PICK) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener.onError("E_PICKER_CANCELLED", "User cancelled image selection");
            return;
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        if (ext == null) {
            ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        File file = new File(activity.getCacheDir(), "picker_" + System.currentTimeMillis() + "." + (ext == null || ext.isEmpty() ? "jpg" : ext));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            listener.onError("E_NO_IMAGE_DATA_FOUND", String.valueOf(e.getMessage()));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", file.getAbsolutePath());
        listener.onSuccess(bundle);
    }
}
