/*
 * Picks the narrowest number type that a JSON number string fits.
 */
package com.bribeza.networklibrary.http.gson

import com.google.gson.ToNumberStrategy
import com.google.gson.internal.LazilyParsedNumber
import com.google.gson.stream.JsonReader

/**
 * Reads a JSON number held as Object (e.g. in a Map) as Int, else Long, else Double, else as
 * Gson's LazilyParsedNumber, so whole numbers do not turn into 1.0.
 */
class IntOrLongOrDoubleOrLazilyParsedNumber : ToNumberStrategy {

    override fun readNumber(reader: JsonReader): Number {
        val value = reader.nextString()
        // For example, "42" gives an Int, "3000000000" a Long and "1.5" a Double. "1e400"
        // overflows to Infinity, so it is kept as a LazilyParsedNumber holding its text.
        return value.toIntOrNull()
            ?: value.toLongOrNull()
            ?: value.toDoubleOrNull()?.takeIf { !it.isNaN() && !it.isInfinite() }
            ?: LazilyParsedNumber(value)
    }
}
