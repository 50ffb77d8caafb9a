/*
 * Build constants for this storage package: debugging off, release build type and its package
 * name.
 */
package com.bribeza.cache.storage;

public final class CacheConfig {
	
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final String PACKAGE_NAME = "com.bribeza.cache.storage";
}
