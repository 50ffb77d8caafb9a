/*
 * Converts numbers into millisecond durations, pixel sizes and "mm:ss" text.
 */
package com.brivovel.ai.util

import android.content.res.Resources
import kotlin.text.padStart

/**
 * Returns milliseconds after truncating to a whole number, so 1.5.seconds() gives 1000.
 */
fun Number.seconds(): Long = toLong() * 1_000

fun Number.minutes(): Long = seconds() * 60

fun Number.hours(): Long = minutes() * 60

/**
 * For example, 2.days() gives 172,800,000 milliseconds.
 */
fun Number.days(): Long = hours() * 24

fun Number.dp(): Int {
    // Uses the system display density, not a particular context's configuration.
    val density = Resources.getSystem().displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel: 10 at density 2.75 gives 27.5 + 0.5 = 28.
    return (this.toFloat() * density + 0.5f).toInt()
}

val Number.dp: Int get() = dp()

fun Number.mmss(): String {
    val totalMilliseconds = toLong()
    // Minutes are not capped, so 6,000,000 ms gives "100:00".
    val minutes = totalMilliseconds / (60 * 1_000)
    // Remaining seconds, truncated: 125,400 ms gives 2 minutes and 5 seconds, so "02:05".
    val seconds = ((totalMilliseconds % (60 * 1_000)) / 1_000.0).toInt()
    return "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
}
