package com.ex.sdk.java.utils.date;

/**
 * 日期相关操作
 */
public class DateUtil {
}
