/*
 * Integer result codes kept as public constants, so callers can compare against named values
 * instead of literals; the class has no state and no logic.
 */
package com.telsavio.handler;

public class AdCode {
    public static final int CODE_110000 = 110000;


    public static final int CODE_110001 = 110001;


    public static final int CODE_110006 = 110006;
    public static final int CODE_300006 = 300006;

    public static final int CODE_900000 = 900000;
    public static final int CODE_900001 = 900001;
    public static final int CODE_900002 = 900002;
    public static final int CODE_900003 = 900003;
    public static final int CODE_900005 = 900005;
}
