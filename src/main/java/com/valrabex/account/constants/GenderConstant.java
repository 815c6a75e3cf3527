/*
 * Integer gender codes, with man as 1 and women as 0.
 */
package com.valrabex.account.constants;

public interface GenderConstant {
    /**
     * man
     */
    int MAN = 1;

    /**
     * women
     */
    int WOMEN = 0;
}
