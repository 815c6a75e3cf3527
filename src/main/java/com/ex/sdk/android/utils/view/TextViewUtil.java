package com.ex.sdk.android.utils.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * TextView 工具
 */
public class TextViewUtil {

    /**
     * 设置左边图标
     *
     * @param textView  要设置的TextView
     * @param leftResID 左边的图片
     */
    public static void setLeftDrawable(TextView textView, Drawable leftResID) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(leftResID, null, null, null);
        }
    }

    /**
     * 设置左边图标
     *
     * @param textView  要设置的TextView
     * @param leftResID 左边图标的resID
     */
    public static void setLeftDrawable(TextView textView, int leftResID) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(leftResID, 0, 0, 0);
        }
    }

    /**
     * 设置右边图标
     *
     * @param textView    要设置的TextView
     * @param rightResiID 右边图标的resID
     */
    public static void setRightDrawable(TextView textView, int rightResiID) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightResiID, 0);
        }
    }

    /**
     * 设置右边图标
     *
     * @param textView     要设置的TextView
     * @param rightDrawale 右边的图片
     */
    public static void setRightDrawable(TextView textView, Drawable rightDrawale) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawale, null);
        }
    }

    /**
     * 设置左右边图标
     *
     * @param textView     要设置的TextView
     * @param leftResiID   左边图标的resID
     * @param rightResiID 右边图标的resID
     */
    public static void setLeftRightDrawable(TextView textView,
                                            int leftResiID,
                                            int rightResiID) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(leftResiID, 0, rightResiID, 0);
        }
    }

    /**
     * 设置左右边图标
     *
     * @param textView     要设置的TextView
     * @param leftDrawale  左边图标
     * @param rightDrawale 右边图标
     */
    public static void setLeftRightDrawable(TextView textView,
                                            Drawable leftDrawale,
                                            Drawable rightDrawale) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawale, null, rightDrawale, null);
        }
    }

    /**
     * 设置上边边图标
     *
     * @param textView 要设置的TextView
     * @param topResID 上边图标的resID
     */
    public static void setTopDrawable(TextView textView,
                                      int topResID) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, topResID, 0, 0);
        }
    }

    /**
     * 设置下边边图标
     *
     * @param textView    要设置的TextView
     * @param bottomResID 下边图标的resID
     */
    public static void setBottomDrawable(TextView textView,
                                         int bottomResID) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, bottomResID);
        }
    }

    /**
     * 设置四边的图片
     *
     * @param textView   要设置的textview
     * @param leftID     左边的图片
     * @param topID      上边的图片
     * @param rightID    右边的图片
     * @param bottomResID 下边的图片
     */
    public static void setBoundsDrawable(TextView textView, int leftID, int topID,
                                         int rightID, int bottomResID) {
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(leftID, topID, rightID, bottomResID);
        }
    }
}
