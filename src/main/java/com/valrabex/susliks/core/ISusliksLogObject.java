/*
 * Implementations render themselves as text, and AdLogDataSource drops any object whose text is
 * empty.
 */
package com.valrabex.susliks.core;

public interface ISusliksLogObject {

    String toSusliksLogText();
}
