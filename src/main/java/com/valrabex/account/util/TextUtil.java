package com.valrabex.account.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextUtil
{


    /**
     * Empty string, "".
     */
    public static final String TEXT_EMPTY = "";

    /**
     * Null string, "null".
     */
    public static final String TEXT_NULL = "null";

    /**
     * Zero string, "0".
     */
    public static final String TEXT_ZERO = "0";

    public static String filterNull(String str)
    {
        return str == null ? TextUtil.TEXT_EMPTY : str;
    }

    /**
     * Returns true if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str)
    {
        return str == null || str.length() == 0;
    }

    /**
     * Gives the same result as isTrimEmpty: true for null or whitespace-only input.
     */
    public static boolean isEmptyTrim(String str)
    {
        if (str == null || str.trim().length() == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Returns true if the text is null or empty after trimming.
     *
     * @param text the text to be examined
     * @return true if text is null or zero length after trimming
     */
    public static boolean isTrimEmpty(String text)
    {
        return trimLength(text) == 0;
    }

    /**
     * Returns true if the text is zero.
     *
     * @param text the text to be examined
     * @return true if text is "0".
     */
    public static boolean isZero(String text)
    {
        return TextUtil.TEXT_ZERO.equals(text);
    }

    /**
     * Returns the length that the specified String would have if spaces
     * and control characters were trimmed from the start and end, like
     * {@link String#trim}.
     *
     * @return 0 if the String is null or empty.
     */
    public static int trimLength(String text)
    {
        // Trimming follows String.trim, dropping leading and trailing characters at or below
        // U+0020. Null yields 0.
        return trim(text).length();
    }

    /**
     * Returns length
     *
     * @return 0 if the CharSequence is null.
     */
    public static int length(CharSequence text)
    {
        return text == null ? 0 : text.length();
    }


    /**
     * Two nulls compare unequal here, whereas equalsText treats them as equal.
     */
    public static boolean equals(CharSequence a, CharSequence b)
    {
        return a != null && b != null && a.equals(b);
    }

    /**
     * Null equals null, but null against any string, even an empty one, is false.
     */
    public static boolean equalsText(String a, String b)
    {
        if (a == null && b == null)
        {
            return true;
        }
        if (a != null && b != null)
        {
            if (a.equals(b))
            {
                return true;
            }
        }
        return false;
    }

    public static String toString(CharSequence text)
    {
        return text == null ? "" : text.toString();
    }

    public static String trim(String text)
    {
        return text == null ? "" : text.trim();
    }

    /**
     * Gives the same result as trimLength, including 0 for null.
     */
    public static int trimSize(String text)
    {
        return text == null ? 0 : text.trim().length();
    }

    /**
     * An empty seq yields false, unlike String.contains, which returns true for it.
     */
    public static boolean contains(String text, CharSequence seq)
    {
        return !isEmpty(text) && !isEmpty(seq) && text.contains(seq);
    }

    /**
     * textSize is in pixels. The text wraps within at most width pixels and the height is left
     * unconstrained, so longer text gives a taller result.
     */
    public static int measureTextViewHeight(Context context, String text, int textSize, int width)
    {
        TextView textview = new TextView(context);
        textview.setText(text);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textview.measure(widthMeasureSpec, heightMeasureSpec);
        return textview.getMeasuredHeight();
    }

    /**
     * Measures under the same specs as measureTextViewHeight, so the result never exceeds width
     * and may be smaller for short text.
     */
    public static int measureTextViewWidth(Context context, String text, int textSize, int width)
    {
        TextView textview = new TextView(context);
        textview.setText(text);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textview.measure(widthMeasureSpec, heightMeasureSpec);
        return textview.getMeasuredWidth();
    }


}
