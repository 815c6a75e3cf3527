/*
 * Adds and subtracts numbers given as decimal text, using BigDecimal.
 */
package com.ex.sdk.java.utils.math;

import java.math.BigDecimal;

/**
 * 精确的十进制加减, 结果保留两数中较大的小数位数: addStr("0.00", "5") 为 "5.00"。
 * 空文本或无法解析的文本(如计算器输入中的 ".")按 0 计, "5." 按 5 计。
 */
public class DecimalUtil {

    public static String addStr(String num1, String num2) {
        // toPlainString avoids exponent notation: "1E+3" plus "0" prints "1000".
        return toDecimal(num1).add(toDecimal(num2)).toPlainString();
    }

    public static String subStr(String num1, String num2) {
        return toDecimal(num1).subtract(toDecimal(num2)).toPlainString();
    }

    private static BigDecimal toDecimal(String num) {
        try {
            return new BigDecimal(num.trim());
        } catch (Exception e) {
            // Null input also ends here, through the NullPointerException thrown by trim.
            return BigDecimal.ZERO;
        }
    }
}
