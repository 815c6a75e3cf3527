/*
 * Base TextView that can blank its text while selected. With setSelectedClearTextMode(true),
 * setSelected(true) saves the current text in mSelectedText and shows an empty string, and
 * setSelected(false) restores the saved text and forgets it.
 */
package com.valrabex.account.components.core.widget.view.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ex.android.widget.view.text.ExTextView;

/**
 * 自定义TextView,不要直接使用, 根据具体情况使用子类
 */
public class NuanTextView extends ExTextView
{
    private CharSequence mSelectedText;

    private boolean mIsSelectedClearTextMode;

    public NuanTextView(Context context)
    {
        super(context);
    }

    public NuanTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NuanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        clearTextIfNeed(selected);
    }

    public void setSelectedClearTextMode(boolean isSelectedClearTextMode)
    {
        this.mIsSelectedClearTextMode = isSelectedClearTextMode;
        if (mIsSelectedClearTextMode)
        {
            clearTextIfNeed(isSelected());
        }
        else
        {
            // Turning the mode off discards any saved text without restoring it, so a view blanked
            // while selected stays blank.
            mSelectedText = null;
        }
    }

    private void clearTextIfNeed(boolean selected)
    {
        if (!mIsSelectedClearTextMode) return;

        if (selected)
        {
            // Save only on the first selection, so a repeated setSelected(true) does not overwrite
            // the saved text with the empty string already shown.
            if (mSelectedText == null)
            {
                mSelectedText = getText();
            }
            setText("");
        }
        else
        {
            if (mSelectedText != null)
            {
                setText(mSelectedText);
                mSelectedText = null;
            }
        }
    }
}
