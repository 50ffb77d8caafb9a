/*
 * Wraps a MethodChannel on the Dart side of MainActivity's engine. Outgoing calls return an Answer
 * that native code fills in later. Incoming calls are recorded as pushes and always answered with
 * success. call and awaitPush poll through LocalServer.await until a result exists, while send
 * leaves the waiting to the caller, as DartSide does.
 */
package testsupport

import android.app.Activity
import android.app.Application
import com.brivovel.ai.MainActivity
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Dart end of MainActivity's channel (the Flutter stand-in's `getDartSide()`): sends calls as
 * the screens do, and hears the pushes that native code sends back.
 */
class DartEnd(val activity: Activity, private val heard: (String, Any?) -> Unit = { _, _ -> }) {
    /** The pushes heard so far: method name and arguments. */
    val pushes = CopyOnWriteArrayList<Pair<String, Any?>>()
    // The activity must be a FlutterActivity with an engine, or this cast fails when the DartEnd
    // is built.
    private val channel = MethodChannel((activity as FlutterActivity).flutterEngine.dartExecutor.dartSide, "com.brivovel.ai/method_channel")

    init {
        // Every call from native code succeeds with null, so native code never sees an error or a
        // missing handler on this channel.
        channel.setMethodCallHandler { call, result ->
            pushes.add(call.method to call.arguments)
            heard(call.method, call.arguments)
            result.success(null)
        }
    }

    /** Sends one call; the answer fills in when (and if) native code gives it. */
    fun send(method: String, arguments: Any? = null): Answer = Answer().also { channel.invokeMethod(method, arguments, it) }

    /** Sends one call and runs the main thread until its answer. */
    fun call(method: String, arguments: Any? = null): Any? {
        val answer = send(method, arguments)
        return LocalServer.await("the answer to $method") { answer.takeIf { it.given } }.value
    }

    /** Runs the main thread until a push of that name, later than the first `after` ones, arrives. */
    fun awaitPush(name: String, after: Int = 0): Any? =
        LocalServer.await("the push $name") { pushes.drop(after).firstOrNull { it.first == name } }.second

    companion object {
        /** Starts MainActivity as the launcher does, in the app's process (on its AiApplication), and plays its Dart end. */
        fun launch(app: Application, heard: (String, Any?) -> Unit = { _, _ -> }): DartEnd {
            // The given app is set before the activity is built, so MainActivity starts on that
            // application and not on Robolectric's default one.
            RuntimeEnvironment.application = app
            return DartEnd(Robolectric.buildActivity(MainActivity::class.java).setup().get(), heard)
        }
    }

    // Filled in by the channel when native code replies. given is set last in each callback, after
    // value, error or notImplemented.
    class Answer : MethodChannel.Result {
        /**
         * given is volatile and written last, so a poller that sees it true also sees the field
         * written before it.
         */
        @Volatile var given = false
        @Volatile var value: Any? = null
        @Volatile var notImplemented = false
        @Volatile var error: String? = null

        override fun success(result: Any?) {
            value = result
            given = true
        }

        /**
         * The code and message are joined as "code: message". The details are not kept.
         */
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            error = "$errorCode: $errorMessage"
            given = true
        }

        override fun notImplemented() {
            notImplemented = true
            given = true
        }
    }
}
