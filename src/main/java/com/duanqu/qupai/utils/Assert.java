/*
 * Static checks that throw AssertionError when a condition fails, whether or not JVM assertions
 * are enabled, with messages naming the expected and actual values where the check takes them.
 */
package com.duanqu.qupai.utils;

/**
 * Internal consistency checks; a failed one throws AssertionError.
 */
public class Assert {

    public static void assertEquals(Object expected, Object actual) {
        // Null equals only null; otherwise equals decides, so equal but distinct objects pass.
        if (expected == null ? actual != null : !expected.equals(actual)) {
            throw new AssertionError("expected " + expected + " but was " + actual);
        }
    }

    public static void assertEquals(long expected, long actual) {
        if (expected != actual) {
            throw new AssertionError("expected " + expected + " but was " + actual);
        }
    }

    public static void assertTrue(boolean value) {
        if (!value) throw new AssertionError();
    }

    public static void assertFalse(boolean value) {
        if (value) throw new AssertionError();
    }

    /**
     * Strict: a value equal to the bound fails, e.g. 3 against bound 3.
     */
    public static void assertGreaterThan(int value, int bound) {
        if (value <= bound) {
            throw new AssertionError(value + " is not greater than " + bound);
        }
    }

    public static void assertNotNull(Object value) {
        if (value == null) throw new AssertionError("null");
    }

    public static void assertNull(Object value) {
        if (value != null) throw new AssertionError("not null: " + value);
    }

    public static void assertSame(Object expected, Object actual) {
        if (expected != actual) {
            throw new AssertionError("expected same " + expected + " but was " + actual);
        }
    }

    /**
     * Declared boolean so it can stand where an expression is needed, yet it never returns.
     */
    public static boolean fail() {
        throw new AssertionError();
    }
}
