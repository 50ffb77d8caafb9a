/*
 * Compile-time constants for this build: application and package identifiers, version name and
 * numeric code, flavor, build type, a debug flag and a build time string.
 */
package com.brivovel.ai;

public final class AppBuildInfo {

    public static final String APPLICATION_ID = "com.chat.mate.android";
    public static final String PACKAGE_NAME = "com.chat.mate.android";
    public static final String VERSION_NAME = "1.0.54";
    public static final int VERSION_CODE = 1054;
    public static final String FLAVOR = "gp";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String BUILD_TIME = "1708671425";

}
