/*
 * Integer codes identifying the phone and email login types.
 */
package com.bribeza.base.auth;

public class AuthConstants {

    public static final int LOGIN_TYPE_PHONE = 5;
    public static final int LOGIN_TYPE_EMAIL = 6;
}
