/*
 * Fixed build flags: debug off, release build type, package name.
 */
package com.bribeza.iap;

public final class IapConstants {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String PACKAGE_NAME = "com.bribeza.iap";
}
