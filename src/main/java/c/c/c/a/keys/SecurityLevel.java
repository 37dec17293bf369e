/*
 * Declares three levels, LOW, MEDIUM and HIGH, in ascending ordinal order.
 */
package c.c.c.a.keys;

public enum SecurityLevel {
    LOW,
    MEDIUM,
    HIGH
}
