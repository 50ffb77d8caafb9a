/*
 * start builds the AppServer from the business and common HTTP config models and starts it. Only
 * then does it pass the server's url to pointAt, so both hostUrl fields name the running server
 * before any test request is sent; tests then poll the results with await.
 */
package testsupport

import android.content.Context
import android.os.Looper
import appserver.AppServer
import com.bribeza.networklibrary.initializer.config.HttpConfigManager
import org.robolectric.Shadows.shadowOf

/** The replacement server on loopback, with the config asset's keys; the app's hosts point at it. */
object LocalServer {
    fun start(context: Context): AppServer =
        AppServer(context, HttpConfigManager.businessHttpConfigModel, HttpConfigManager.commonHttpConfigModel).start(0).also { pointAt(it.url()) }

    fun pointAt(url: String) {
        HttpConfigManager.businessHttpConfigModel.hostUrl = url
        HttpConfigManager.commonHttpConfigModel.hostUrl = url
    }

    /** Runs the main thread's queue (where replies are delivered) until value gives non-null. */
    fun <T> await(what: String, value: () -> T?): T {
        // Counted, not timed: Robolectric's clock on the main thread stands still.
        repeat(1_000) {
            // This gives roughly ten seconds of sleeping at most: 1,000 rounds of 10 ms. Each
            // round runs the queued callbacks first, so value sees any reply delivered in that
            // round.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
