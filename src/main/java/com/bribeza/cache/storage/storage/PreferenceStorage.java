package com.bribeza.cache.storage.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * This class use for write and read information
 */
public class PreferenceStorage {
  /**
   * Returns null for a null context or an empty key. The public methods then throw
   * NullPointerException, except putString, which catches it and returns false.
   */
  private static SharedPreferences getPreferences(Context context, String key) {
    if (context == null) {
      return null;

    }
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    // The file is named from the key's second underscore-separated part: "user_token_x" uses
    // "base_storage_token". Keys without a second part, such as "abc" or "abc_", use
    // "sp_base_storage_common".
    String[] split = key.split("_");
    String s = split.length > 1 ?
        "base_storage_" + split[1] :
        "sp_base_storage_common";
    return context.getSharedPreferences(s,
        Context.MODE_PRIVATE);
  }

  private static SharedPreferences.Editor getEditor(Context context, String key) {
    return getPreferences(context, key).edit();
  }

  /**
   * Check the key exists or not
   *
   * @param context context
   * @param key key
   * @return  this key exists
   */
  public static boolean contains(Context context, String key) {
    return getPreferences(context, key).contains(key);
  }

  /**
   * Get string using the key
   *
   * @param context context
   * @param key key
   * @return String value
   */
  public static String getString(Context context, String key) {
    return getPreferences(context, key).getString(key, null);
  }

  /**
   * Put value T using the key
   *
   * @param context context
   * @param key key
   * @param value value
   * @param <T> value's type
   * @return writing suc
   */
  public static <T> boolean putString(Context context, String key, T value) {
    try {
      // commit writes synchronously and reports success. A null value is stored as the string
      // "null".
      return getEditor(context, key).putString(key, String.valueOf(value)).commit();
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return false;
  }

  /**
   * Delete value from cache
   *
   * @param context context
   * @param key key
   * @return delete suc
   */
  public static boolean remove(Context context, String key) {
    return getEditor(context, key).remove(key).commit();
  }
}
