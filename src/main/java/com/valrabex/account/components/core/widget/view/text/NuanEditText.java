/*
 * Gives the app its own EditText type that adds nothing to ExEditText; each constructor only
 * forwards its arguments to the matching superclass constructor.
 */
package com.valrabex.account.components.core.widget.view.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ex.android.widget.view.text.ExEditText;

/**
 * 自定义 EditText
 */

public class NuanEditText extends ExEditText
{
    public NuanEditText(Context context)
    {
        super(context);
    }

    public NuanEditText(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NuanEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
