// Stand-in for the helper of the maker's image-loader library (com.androidex.imageloader), which
// can't be had here: hands on to Fresco.
package com.androidex.imageloader.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoHelper {

    public static void clearMemoryCache() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
