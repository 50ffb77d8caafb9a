/*
 * Keeps the generic map type available to Gson at runtime despite type erasure.
 */
package com.brivovel.ai.util

import com.google.gson.reflect.TypeToken

internal class MccMapTypeToken : TypeToken<Map<String?, String?>?>()
