/*
 * Both logging methods have empty bodies, so calls to them print nothing.
 */
package com.valrabex.account.util;

public class LogUtil
{

    public static void debugI(String tag, String message)
    {
    }

    public static void debugW(String tag, String message)
    {
    }

}
