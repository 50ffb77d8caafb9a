/*
 * Integer result codes shared by the HTTP layer. The negative ones are set locally by
 * HttpRequestHelper and ResponseHandler for failures: no connection (-17), timeout (-18), I/O
 * error (-11), missing response or body (-13), empty body (-14) and a body that cannot be parsed
 * (-15). The others are grouped as response codes. isKnownCode is a fixed whitelist over a subset
 * of these constants, and ResponseHandler.deliver consults it for every delivered result.
 * Constants left out of its switch, and any HTTP status copied into a result, count as unknown.
 */
package com.bribeza.networklibrary.http.constants;

public class ResponseCode {

    /**
     * Returns whether the code is one of the known response codes.
     */
    public static boolean isKnownCode(int code) {
        // Every listed case falls through to the single return true, so only membership matters.
        // For example, isKnownCode(4) (CODE_TOKEN_REFRESH) returns true, while isKnownCode(-18),
        // isKnownCode(61) or an HTTP status such as 500 reach default and return false.
        switch (code) {
            // Client-side error codes
            case CODE_MINUS_1:
            case CODE_MINUS_9999:
            // CODE_0 is declared among the response codes but listed here in the client-side
            // group; order inside a fall-through group has no effect.
            case CODE_0:
            case CODE_MINUS_11:
            case CODE_MINUS_12:
            case CODE_MINUS_13:
            case CODE_MINUS_14:
            case CODE_MINUS_15:
            case CODE_MINUS_16:
            case CODE_MINUS_17:
            // Response codes
            case CODE_1:
            case CODE_2:
            case CODE_3:
            case CODE_TOKEN_REFRESH:
            case CODE_5:
            case CODE_6:
            case CODE_7:
            case CODE_8:
            case CODE_9:
            case CODE_21:
            case CODE_22:
            case CODE_27:
            case CODE_23:
            case CODE_24:
            case CODE_26:
            case CODE_29:
            case CODE_31:
            case CODE_32:
            case CODE_33:
            case CODE_34:
            case CODE_35:
            case CODE_42:
            case CODE_72:
                return true;
            default:
                return false;
        }
    }

    // Client-side error codes
    public static final int CODE_MINUS_1 = -1;
    public static final int CODE_MINUS_9999 = -9999;
    public static final int CODE_MINUS_11 = -11;   // I/O error while executing the request
    public static final int CODE_MINUS_12 = -12;
    public static final int CODE_MINUS_13 = -13;   // No response or no response body
    public static final int CODE_MINUS_14 = -14;   // Empty response body
    public static final int CODE_MINUS_15 = -15;   // Response body could not be parsed
    public static final int CODE_MINUS_16 = -16;
    public static final int CODE_MINUS_17 = -17;   // Offline / network unavailable
    /**
     * -18 is not one of the cases in isKnownCode, so a timeout result built by HttpRequestHelper
     * is treated as unknown there.
     */
    public static final int CODE_MINUS_18 = -18;   // Request timeout

    // Response codes
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_TOKEN_REFRESH = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    /**
     * Shares the value 27 with CODE_27. Java rejects duplicate case labels, so only CODE_27 can
     * appear in isKnownCode, yet isKnownCode(CODE_27_ALT) still returns true because the values
     * are equal.
     */
    public static final int CODE_27_ALT = 27;
    public static final int CODE_29 = 29;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_42 = 42;
    public static final int CODE_61 = 61;
    public static final int CODE_62 = 62;
    public static final int CODE_71 = 71;
    public static final int CODE_72 = 72;
    public static final int CODE_82 = 82;
    public static final int CODE_87 = 87;
}
