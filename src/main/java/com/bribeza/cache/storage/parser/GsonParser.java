/*
 * Converts between JSON text and objects through a supplied Gson instance, for values described by
 * a CacheEntry. read chooses a shape from the entry's kind character ('0' single, '1' list, '2'
 * map, '3' set) and its class fields, then hands off to one of the parse helpers. The collection
 * helpers first parse the text into untyped Gson collections, then write each element back to JSON
 * and parse it again into the requested class. fromJson is the common gate: it returns null for
 * empty input and for anything Gson throws, instead of propagating the error.
 */
package com.bribeza.cache.storage.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bribeza.cache.storage.CacheEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GsonParser implements Parser {

  /**
   * Gson instance
   */
  private final Gson gson;

  public GsonParser(Gson mGson) {
    gson = mGson;
  }

  /**
   * The cast to T is unchecked, so a mismatch between the parsed class and what the caller expects
   * shows up only when the caller uses the result.
   */
  @SuppressWarnings("unchecked")
  private <T> T parseSingle(String str, Class<?> clazz) {
    return (T) fromJson(str, clazz);
  }

  /**
   * A null key or value class returns an empty map rather than null; null comes back only when the
   * text is empty or fails to parse. If two source keys convert to equal keyClass values,
   * HashMap.put keeps whichever is iterated last.
   */
  @SuppressWarnings({"unchecked"})
  private <K, V, T> T parseMap(String str, Class<?> keyClass, Class<?> valueClass) {
    Map<K, V> map = new HashMap<>();
    if (keyClass == null || valueClass == null) {
      return (T) map;
    }
    // Parsing into a raw HashMap leaves keys as strings and values as generic Gson types, which is
    // why each one is round-tripped through toJson below.
    Map<String, Object> sourceValue =
        fromJson(str, new HashMap<String, Object>().getClass());
    if (sourceValue == null) {
      return null;
    }
    for (Map.Entry<String, Object> entry : sourceValue.entrySet()) {
      map.put(fromJson(toJson(entry.getKey()), keyClass),
          fromJson(toJson(entry.getValue()), valueClass));
    }
    return (T) map;
  }

  /**
   * A null element class gives an empty set; elements that convert to equal values collapse into
   * one entry.
   */
  @SuppressWarnings({"unchecked"})
  private <T> T parseSet(String str, Class<?> clazz) {
    Set<T> set = new HashSet<>();
    if (clazz == null) {
      return (T) set;
    }
    Set<T> sourceValue = fromJson(str, new HashSet<T>().getClass());
    if (sourceValue == null) {
      return null;
    }
    for (Object value : sourceValue) {
      set.add(fromJson(toJson(value), clazz));
    }
    return (T) set;
  }

  /**
   * Unlike the map and set helpers, a null element class yields null instead of an empty
   * collection; element order is kept by adding at index i.
   */
  @SuppressWarnings({"unchecked"})
  private <T> T parseList(String str, Class<?> clazz, Class<?> keyclazz) {
    if (clazz == null) {
      return null;
    }
    List<Object> sourceValue = (List<Object>) fromJson(str, new ArrayList<Object>().getClass());
    if (sourceValue == null) {
      return null;
    }
    List<Object> listObj = new ArrayList<>();
    for (int i = 0, size = sourceValue.size(); i < size; i++) {
      listObj.add(i, fromJson(toJson(sourceValue.get(i)), clazz));
    }
    return (T) listObj;
  }

  private <T> T parseList(String str, Class<?> clazz) {
    return parseList(str, clazz, null);
  }

  @Override
  public String toJson(Object src) {
    return gson.toJson(src);
  }

  /**
   * A null string returns null before the entry is read. The local keyClass holds the entry's
   * valueClass and valueClass holds its elementClass. The first block uses encryptKey as the
   * target type for single, list and set when the entry has no valueClass; the second treats
   * encryptKey as the map value type when only valueClass is set. If those attempts return null,
   * control falls through to the switch, which parses again from the entry's own classes; an
   * unknown kind gives null.
   */
  @SuppressWarnings({"unchecked"})
  @Override
  public <T> T read(String str, CacheEntry type, Class encryptKey) {
    if (str == null) {
      return null;
    }
    Class keyClass = type.valueClass;
    Class valueClass = type.elementClass;
    if (keyClass == null && encryptKey != null) {
      if (type.kind == '0') {
        Object object = parseSingle(str, encryptKey);
        if (object != null) {
          return (T) object;
        }
      }
      if (type.kind == '1') {
        Object object = parseList(str, encryptKey);
        if (object != null) {
          return (T) object;
        }
      }
      if (type.kind == '3') {
        Object object = parseSet(str, encryptKey);
        if (object != null) {
          return (T) object;
        }
      }
    }
    if (valueClass == null && keyClass != null && encryptKey != null) {
      if (type.kind == '2') {
        Object object = parseMap(str, keyClass, encryptKey);
        if (object != null) {
          return (T) object;
        }
      }
    }
    switch (type.kind) {
      case '0':
        return parseSingle(str, encryptKey);
      case '1':
        return parseList(str, keyClass, encryptKey);
      case '2':
        return parseMap(str, keyClass, valueClass);
      case '3':
        return parseSet(str, keyClass);
      default:
        return null;
    }
  }

  /**
   * Catches every Throwable, prints it and returns null, so callers cannot tell malformed JSON
   * from empty input even though the signature declares JsonSyntaxException.
   */
  @Override
  public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    T t;
    try {
      t = gson.fromJson(json, typeOfT);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return null;
    }
    return t;
  }

  /**
   * Returns null for a null object instead of the text "null" that Gson.toJson produces.
   */
  @Override
  public <T> String toString(T object) {
    if (object == null) {
      return null;
    }
    return toJson(object);
  }
}
