/*
 * Declares an empty public interface with no methods.
 */
package com.android.billingclient.api;

public interface Libyan_2 {}
