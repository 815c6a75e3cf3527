// Stand-in for the image view of the maker's image-loader library (com.androidex.imageloader), which
// can't be had here: a Fresco SimpleDraweeView that loads an image sized to its layout params.
package com.androidex.imageloader.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads a URL, a content/res URI or a local file path, decoded no larger than the layout
     * params when they give a size. Empty clears the image.
     */
    public void setImageUriByLp(String uri) {
        if (TextUtils.isEmpty(uri)) {
            setController(null);
            return;
        }
        Uri source = uri.startsWith("/") ? Uri.fromFile(new File(uri)) : Uri.parse(uri);
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(source);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width > 0 && lp.height > 0) {
            request.setResizeOptions(new ResizeOptions(lp.width, lp.height));
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(request.build())
                .setAutoPlayAnimations(true)
                .build());
    }

    public void setImageResIdByLp(int resId) {
        setImageUriByLp(UriUtil.getUriForResourceId(resId).toString());
    }
}
