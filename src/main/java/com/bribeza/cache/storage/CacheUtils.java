/*
 * Declares a public class with no fields or methods.
 */
package com.bribeza.cache.storage;

public class CacheUtils {}
