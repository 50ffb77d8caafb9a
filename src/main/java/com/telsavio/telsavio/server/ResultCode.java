/*
 * Holds the success code, 0, the same value ServerResult.isSuccessful checks for.
 */
package com.telsavio.telsavio.server;

public class ResultCode {
    public static final int SUCCESS = 0;
}
