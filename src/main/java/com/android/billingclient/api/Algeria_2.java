/*
 * Declares an empty final class with no members.
 */
package com.android.billingclient.api;

public final class Algeria_2 {}
