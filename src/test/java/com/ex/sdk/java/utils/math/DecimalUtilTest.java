/*
 * Checks DecimalUtil's string arithmetic on money amounts. It gives exact decimal results, and
 * two-decimal output when an amount is normalised against "0.00".
 */
package com.ex.sdk.java.utils.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The note calculator's amounts: it normalises every amount with addStr("0.00", x) and folds
 * "a+b" / "a-b" with addStr / subStr.
 */
public class DecimalUtilTest {

    private static final String ZERO_AMOUNT = "0.00";

    @Test
    public void normalisesTypedAmountsToTwoDecimals() {
        // Worked: "5" and "5." both become "5.00", while "." and "" count as zero.
        assertEquals("5.00", DecimalUtil.addStr(ZERO_AMOUNT, "5"));
        assertEquals("5.00", DecimalUtil.addStr(ZERO_AMOUNT, "5."));
        assertEquals("0.00", DecimalUtil.addStr(ZERO_AMOUNT, "."));
        assertEquals("0.00", DecimalUtil.addStr(ZERO_AMOUNT, ""));
        assertEquals("12.50", DecimalUtil.addStr(ZERO_AMOUNT, "12.5"));
    }

    @Test
    public void addsAndSubtractsExactly() {
        // "0.1" plus "0.2" gives exactly "0.3", keeping one decimal because neither operand has
        // two.
        assertEquals("0.3", DecimalUtil.addStr("0.1", "0.2"));
        // Nested: "-5" plus "3" is -2 and "-5" minus "3" is -8, each then normalised to two
        // decimals.
        assertEquals("-2.00", DecimalUtil.addStr(ZERO_AMOUNT, DecimalUtil.addStr("-5", "3")));
        assertEquals("-8.00", DecimalUtil.addStr(ZERO_AMOUNT, DecimalUtil.subStr("-5", "3")));
        assertEquals("0.01", DecimalUtil.subStr("10.01", "10"));
    }
}
