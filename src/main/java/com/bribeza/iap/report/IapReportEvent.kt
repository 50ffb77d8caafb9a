/*
 * Empty, so every lookup by event name misses.
 */
package com.bribeza.iap.report

/** Adjust event tokens by event name; none are set, so reports pass an empty token. */
object IapReportEvent {
    val adjustEventTokenMap: Map<String, String> = emptyMap()
}
