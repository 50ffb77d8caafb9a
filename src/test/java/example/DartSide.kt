/*
 * Drives the app's Flutter method channel from a JSON list. Each call is converted to the values
 * Dart would send and sent through DartEnd. The main looper then runs until that call's wait
 * condition holds, and every answer and push is printed. main runs the same test through
 * JUnitCore, so it can also be started as a plain program.
 */
package example

import android.os.Looper
import com.brivovel.ai.AppProcess
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.DartEnd
import java.io.File
import java.util.Base64

/**
 * The start: Robolectric hosts the app, and this plays the Dart side of its screens. It starts the
 * replacement server (the app's hosts point at it), the app's process (AiApplication and its
 * startup initializers), then MainActivity, and sends the channel calls of a JSON file (the system
 * property `calls`, else `example/calls.json` of the test resources) through the channel's Dart
 * end, printing each answer and each push as they arrive.
 *
 * A call is `{"method": …, "arguments": …, "await": …}`: arguments as Dart sends them (whole
 * numbers are ints, a string `base64:…` is a byte array); `await` is "answer" (the default), "none"
 * for a method that never answers (the main thread then runs for a moment), or the name of the
 * push that the call brings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DartSide {

    @Test
    fun play() {
        // An unset or empty calls property selects the bundled calls.json.
        val file = System.getProperty("calls")
        val calls = JsonParser.parseString(
            if (file.isNullOrEmpty()) javaClass.getResource("/example/calls.json")!!.readText() else File(file).readText()
        ).asJsonArray
        // The app and its server start together here. The server is stopped after the last call.
        val (app, server) = AppProcess.start()
        println("server ${server.url()}")
        val dart = DartEnd.launch(app) { name, arguments -> println("<= $name ${show(arguments)}") }
        for (item in calls) {
            val call = item.asJsonObject
            val method = call.get("method").asString
            // A missing arguments key sends null.
            val arguments = call.get("arguments")?.let { dartValue(it) }
            val await = call.get("await")?.asString ?: "answer"
            println("-> $method" + (arguments?.let { " " + show(it) } ?: ""))
            // Pushes already heard are counted first, so that only pushes arriving after this send
            // can end the wait.
            val pushes = dart.pushes.size
            val answer = dart.send(method, arguments)
            // 50 rounds allow about half a second for calls that never answer. All other calls get
            // up to about 10 s, which is 1,000 rounds of 10 ms.
            runMainThread(if (await == "none") 50 else 1_000) {
                // An answer ends the wait in every mode. When await names a push, a push of that
                // name arriving after the send also ends it.
                answer.given || (await != "answer" && dart.pushes.drop(pushes).any { it.first == await })
            }
            when {
                // notImplemented and error both also set given, so they are checked before the
                // plain answer.
                answer.notImplemented -> println("<- $method: not implemented")
                answer.error != null -> println("<- $method: error ${answer.error}")
                answer.given -> println("<- $method: ${show(answer.value)}")
                // Only the default mode prints a missing answer. Push waits and "none" print
                // nothing more.
                await == "answer" -> println("<- $method: no answer")
            }
        }
        server.stop()
    }

    /** Runs the main thread's queue until done, at most `rounds` times 10 ms. */
    private fun runMainThread(rounds: Int, done: () -> Boolean) {
        // done is checked after each idle, so even a condition that is already true still runs the
        // queue once.
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** A JSON value as the Dart side's codec sends it. */
    private fun dartValue(json: JsonElement): Any? = when {
        json.isJsonNull -> null
        json.isJsonArray -> json.asJsonArray.map { dartValue(it) }
        json.isJsonObject -> json.asJsonObject.entrySet().associate { it.key to dartValue(it.value) }
        json.asJsonPrimitive.isBoolean -> json.asBoolean
        // Whole numbers become Int when they fit, otherwise Long, and only fractions become
        // Double. For example, 3.0 strips to scale 0 and becomes Int 3, 2.5 stays a Double, and
        // 3000000000 is beyond Int, so it becomes a Long.
        json.asJsonPrimitive.isNumber -> json.asBigDecimal.let { n ->
            when {
                n.stripTrailingZeros().scale() > 0 -> n.toDouble()
                n.toLong() in Int.MIN_VALUE..Int.MAX_VALUE -> n.toInt()
                else -> n.toLong()
            }
        }
        // Only strings with the base64: prefix become bytes, and only the text after the prefix is
        // decoded.
        json.asString.startsWith("base64:") -> Base64.getDecoder().decode(json.asString.removePrefix("base64:"))
        else -> json.asString
    }

    /**
     * Formats values for printing. Bytes are shown only by their size, and strings are quoted as
     * JSON so that empty or padded strings stay visible.
     */
    private fun show(value: Any?): String = when (value) {
        null -> "null"
        is ByteArray -> "<${value.size} bytes>"
        is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { "${it.key}: ${show(it.value)}" }
        is List<*> -> value.joinToString(", ", "[", "]") { show(it) }
        is String -> Gson().toJson(value)
        else -> value.toString()
    }
}

/** Runs the example: `-Dcalls=FILE` names another list of calls. */
fun main() {
    // Runs the test class directly, prints each failure's trace, and exits with 1 if anything
    // failed.
    val result = JUnitCore().run(DartSide::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
