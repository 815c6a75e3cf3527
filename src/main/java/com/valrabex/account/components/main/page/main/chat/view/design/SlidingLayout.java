package com.valrabex.account.components.main.page.main.chat.view.design;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container around the chat list in the chat page layout.
 */
public class SlidingLayout extends FrameLayout {

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
