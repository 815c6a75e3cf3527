/*
 * Builds a SpannableString that colours every literal occurrence of a search string inside a
 * source string, optionally ignoring case, and falls back to unstyled or empty text when there is
 * nothing to match or an exception is thrown.
 */
package com.valrabex.account.components.chat.page.main.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ex.sdk.java.utils.text.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomSpannableUtil {

    /**
     * 高亮搜索关键字
     */
    public static SpannableString getHighLightSpannable(String sourceKey, String searchKey, int c, boolean isIgnore){
        try {
            if(TextUtil.isEmpty(sourceKey)){
                return new SpannableString("");
            }
            // A search longer than the source can never match, so the source comes back unstyled,
            // as it does for an empty search.
            if (TextUtil.isEmpty(searchKey) || searchKey.length() > sourceKey.length()) {
                return new SpannableString(sourceKey);
            }
            // Keeps the original casing for display, so match offsets found in the lowercased copy
            // are applied to the text as written.
            String displayKey = sourceKey;
            if(isIgnore) {
                sourceKey = sourceKey.toLowerCase();
                searchKey = searchKey.toLowerCase();
            }
            SpannableString ss = new SpannableString(displayKey);
            // LITERAL makes characters such as "." or "(" match themselves. For example, source
            // "Hello hello" with search "HELLO" and isIgnore true gives spans at 0–5 and 6–11.
            Pattern p = Pattern.compile(searchKey, Pattern.LITERAL);
            Matcher m = p.matcher(sourceKey);
            while (m.find()) {
                ss.setSpan(new ForegroundColorSpan(c), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        } catch (Exception e) {
            return new SpannableString("");
        }
    }

}
