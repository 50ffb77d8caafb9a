/*
 * String constants that label cache storage types.
 */
package com.bribeza.cache.storage.storage;

public class CacheType {
  /**
   * cache Type
   */
  public static final String SP_TYPE = "sp";
  public static final String FILE_TYPE = "file";
}
