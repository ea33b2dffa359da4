/*
 * Checks that money amounts come out grouped by thousands with exactly two decimals, with short
 * fractions padded by zeros.
 */
package com.telnono.quanmin.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

/** The money amounts the shop's payment shows. */
public class MoneyFormatTest {

    @Test
    public void moneyIsGroupedByThousandsWithTwoDecimals() {
        // The third decimal of 1234567.891 does not show, so the result stops at .89.
        assertEquals("1,234,567.89", ToolsUtils.numberSeparatedDecimal(new BigDecimal("1234567.891")));
        assertEquals("0.50", ToolsUtils.numberSeparatedDecimal(new BigDecimal("0.5")));
    }
}
