/*
 * Stands in for Vivo's IPushActionListener (com.vivo.push): the answer to a push call (0 = success).
 */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
