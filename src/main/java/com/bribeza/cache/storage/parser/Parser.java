package com.bribeza.cache.storage.parser;

import com.bribeza.cache.storage.CacheEntry;

import java.lang.reflect.Type;

/**
 * Converts between JSON strings and objects for the cache storage classes.
 */
public interface Parser {
  /**
   * read data for json String
   */
  <T> T read(String source, CacheEntry type, Class encryptkey) throws Exception;

  /**
   * json trans to object
   */
  <T> T fromJson(String json, Type typeOfT) throws Exception;

  /**
   * trans object to json String
   */
  String toJson(Object o);

  <T> String toString(T object);
}
