/*
 * Holds whether the keyboard is shown together with a height, as a mutable pair with plain
 * accessors. Both fields read false and 0 until they are set.
 */
package com.valrabex.account.components.main.page.main.chat.event;

import com.ex.android.config.IKeepSource;

/**
 * Keyboard状态变更事件
 */

public class KeyboardChangedEvent implements IKeepSource {

    private boolean isShowKeyboard;
    private int height;

    public boolean isShowKeyboard() {
        return isShowKeyboard;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        isShowKeyboard = showKeyboard;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
