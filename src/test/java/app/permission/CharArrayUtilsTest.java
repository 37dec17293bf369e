/*
 * Checks the char array helpers: conversion from a String, with null giving an empty array;
 * joining in list order; null passing through toStringOrNull; and wiping that overwrites every
 * char with '0' in place.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class CharArrayUtilsTest {

    @Test
    public void convertsAndWipesCharArrays() {
        char[] pin = CharArrayUtils.toCharArray("1234");
        assertEquals("1234-5", CharArrayUtils.joinCharArrays(Arrays.asList(pin, "-5".toCharArray())));
        assertEquals(0, CharArrayUtils.toCharArray(null).length);
        assertNull(CharArrayUtils.toStringOrNull(null));
        CharArrayUtils.wipeAll(Arrays.asList(pin));
        assertEquals("0000", new String(pin));
    }
}
