package com.valrabex.account.components.core.plugin.keyboard;

/**
 * Receives keyboard height changes.
 */
public interface KeyboardHeightObserver {
    /**
     * Called when the keyboard height changes.
     *
     * @param height      the keyboard height
     * @param orientation the current screen orientation
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
