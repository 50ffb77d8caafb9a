/*
 * Reflection helpers. toKClass turns a Gson TypeToken's raw class into a KClass. getDefaultValue
 * maps a Kotlin type to a zero-like fallback value.
 */
package com.bribeza.networklibrary.http.gson

import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun <T : Any> TypeToken<T>.toKClass(): KClass<T> {
    // Unchecked cast; for List<String> the raw type is List, so type arguments are dropped.
    return (this.rawType as Class<T>).kotlin
}

fun KType.getDefaultValue(): Any? {
    // Matches only the classifier, so a List<Int> type yields null.
    return when (classifier) {
        Byte::class -> 0.toByte()
        Short::class -> 0.toShort()
        Int::class -> 0
        java.lang.Integer::class -> 0 as Int
        Long::class -> 0.toLong()
        Float::class -> 0.0f
        Double::class -> 0.0
        Char::class -> 0.toChar()
        Boolean::class -> false
        String::class -> ""
        else -> // or null value
            return null
    }
}
