/*
 * Shows a title string in a text view inflated from this widget's layout. The view is looked up
 * once when the content view is created, and invalidateView updates its text later.
 */
package com.valrabex.account.components.chat.page.main.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ex.android.widget.controller.base.ViewLayoutWidget;
import com.ex.sdk.java.utils.text.TextUtil;
import com.valrabex.account.R;
import com.valrabex.account.components.core.widget.view.text.NuanTextView;

public class MainChatTitleWidget extends ViewLayoutWidget {

    private NuanTextView mTitle;

    public MainChatTitleWidget(Activity activity) {
        super(activity);
    }

    @Override
    protected View onConstructorCreateView(Activity activity, ViewGroup parentView, Object... params) {
        // With a non-null parent, inflate attaches the layout to it and returns the parent itself,
        // so the lookup below searches the parent's whole subtree.
        View contentView = activity.getLayoutInflater().inflate(R.layout.main_page_main_chat_title_widget, parentView);
        initContentView(contentView);
        return contentView;
    }

    private void initContentView(View contentView) {
        mTitle = contentView.findViewById(R.id.tvSubTitle);
    }

    /**
     * mTitle is only set in onConstructorCreateView, so calling this before the view is created
     * would throw. A null or empty string clears the title.
     */
    public void invalidateView(String pString) {
        if (!TextUtil.isEmpty(pString)) {
            mTitle.setText(pString);
        } else {
            mTitle.setText("");
        }
    }
}
