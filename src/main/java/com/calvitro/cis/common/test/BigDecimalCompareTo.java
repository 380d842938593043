/*
 * Hamcrest matcher that accepts a BigDecimal numerically equal to a fixed operand, with a static
 * factory for use in assertThat and a description used in failure messages.
 */
package com.calvitro.cis.common.test;

import java.math.BigDecimal;

import org.hamcrest.Description;
import org.hamcrest.Factory;
import org.hamcrest.Matcher;
import org.junit.internal.matchers.TypeSafeMatcher;

public class BigDecimalCompareTo extends TypeSafeMatcher<BigDecimal> {

    private final BigDecimal operand;

    public BigDecimalCompareTo(BigDecimal value) {
        operand = value;
    }

    @Override
    public boolean matchesSafely(BigDecimal item) {
        // compareTo ignores scale, so 2.0 matches 2.00 where equals would not; a null operand
        // throws here.
        return item.compareTo(operand) == 0;
    }

    public void describeTo(Description description) {
        description.appendText("a numeric value equal to ").appendValue(operand);
    }

    @Factory
    public static Matcher<BigDecimal> compareTo(BigDecimal operand) {
        return new BigDecimalCompareTo(operand);
    }
}
