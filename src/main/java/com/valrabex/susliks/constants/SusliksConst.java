/*
 * Declares a single shared constant, TAG, as an implicitly static final interface field.
 */
package com.valrabex.susliks.constants;

public interface SusliksConst {

    String TAG = "susliks";
}
