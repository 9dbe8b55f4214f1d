/*
 * Asserts that the string has four characters, then packs them into an int with the first
 * character in the lowest byte and the fourth in the highest.
 */
package com.duanqu.qupai.utils;

public class FourCC
{

    public static int getValue(String v){

        Assert.assertEquals(4, v.length());
        return v.charAt(0)
                + (v.charAt(1) << 8)
                + (v.charAt(2) << 16)
                + (v.charAt(3) << 24);

    }

}
