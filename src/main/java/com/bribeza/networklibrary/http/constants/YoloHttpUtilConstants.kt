/*
 * Tells the request line and the closing line of one logged exchange apart from the lines in
 * between.
 */
package com.bribeza.networklibrary.http.constants

/**
 * Recognises the first and last line that HttpLoggingInterceptor logs for one exchange.
 */
object YoloHttpUtilConstants {

    /** The request line, e.g. "--> POST http://…" (not its "--> END POST" line). */
    fun isHttpStart(message: String): Boolean {
        return message.startsWith("--> ") && !message.startsWith("--> END")
    }

    /** "<-- END HTTP …" after the reply body, or "<-- HTTP FAILED: …". */
    fun isHttpEnd(message: String): Boolean {
        return message.startsWith("<-- END") || message.startsWith("<-- HTTP FAILED")
    }
}
