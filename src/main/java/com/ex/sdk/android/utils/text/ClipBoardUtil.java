/*
 * Writes plain text to the system clipboard and reads the first clipboard item back as text. Both
 * methods get the ClipboardManager from the given context each time and swallow every exception,
 * so callers never see a failure.
 */
package com.ex.sdk.android.utils.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ex.sdk.java.utils.text.TextUtil;

/**
 * 剪贴板工具类
 */
public class ClipBoardUtil{

    /**
     * 设置剪贴板文本
     *
     * @param text    文本
     * @param context 上下文
     */
    public static void copyText(String text, Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The clip gets a null label, and the text passes through TextUtil.filterNull
                // before it is stored.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, TextUtil.filterNull(text)));
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * 获取剪贴板文本
     *
     * @param context 上下文
     * @return 剪贴板文本
     */
    public static CharSequence getText(Context context) {
        // Returns "" when there is no clipboard service, no primary clip, no items, or when an
        // exception is thrown.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return "";
            }
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null) {
                return "";
            }
            if (clipData.getItemCount() > 0) {
                // Only the first item is read, and its getText can still be null when the item
                // holds no text, such as a URI or an Intent.
                return clipData.getItemAt(0) == null ? "" : clipData.getItemAt(0).getText();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
}
