/*
 * Bean serialized by fastjson through its getters. Every getter except the annotated one becomes a
 * JSON field, and icon and imageList nest as Image objects with width, height, imageURL and valid.
 */
package com.ex.sdk.android.sqkbad.core;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One ad of an outside platform as the app hands it to JS: adType 0 is Toutiao, 1 is GDT; contentType
 * 100 one image, 101 image group, 102 video. The platform's own ad object stays out of the JSON.
 */
public class SqkbOutAd {

    private String sqkbId;
    private int adType;
    /**
     * Typed Object so one field can hold the ad object of either adType.
     */
    private Object adPlatformData;
    private String title;
    private String desc;
    private String source;
    private int interactionType;
    private int imageMode;
    private int contentType;
    private Image icon;
    private List<Image> imageList;

    public String getSqkbId() {
        return sqkbId;
    }

    public void setSqkbId(String sqkbId) {
        this.sqkbId = sqkbId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * serialize = false removes only this property from fastjson output; the setter and the field
     * itself are unaffected.
     */
    @JSONField(serialize = false)
    public Object getAdPlatformData() {
        return adPlatformData;
    }

    public void setAdPlatformData(Object adPlatformData) {
        this.adPlatformData = adPlatformData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    /**
     * One picture of an ad.
     */
    public static class Image {

        private int width;
        private int height;
        private String imageURL;
        /**
         * A plain flag set by whoever fills the bean; nothing here checks the URL or the size.
         */
        private boolean valid;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }
}
