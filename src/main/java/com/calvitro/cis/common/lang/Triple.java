/*
 * Holds three values of independent types in final fields that the constructor sets once and that
 * are only read afterwards; none of them is checked, so any may be null.
 */
package com.calvitro.cis.common.lang;

/**
 * Three values held together.
 */
public class Triple<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public Triple(final A first, final B second, final C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }
}
