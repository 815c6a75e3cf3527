package com.valrabex.account.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Starts Fresco for the app's image views. Downsampling is on so that the views' own sizes
 * (FrescoImageView's "by layout params" loads) shrink every image format, not only JPEG.
 */
public class FrescoInitUtil {

    public static void initFrescoConfig(Context context) {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, config);
    }
}
