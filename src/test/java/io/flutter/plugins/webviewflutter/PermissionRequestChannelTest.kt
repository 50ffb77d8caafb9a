/*
 * Checks the host side of the PermissionRequestHostApi channels, using a DartExecutor. Calls sent
 * from the Dart side must reach the registered api, and grant's int id must arrive as a Long. An
 * exception thrown by deny must come back as a list whose first two items are its description and
 * class name. After Buddhist_2.reasonably is called with null, a message gets a null answer.
 */
package io.flutter.plugins.webviewflutter

import android.app.Application
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionRequestChannelTest {
    /**
     * Each grant call is recorded as its id paired with its resources, so the id's type and value
     * can be checked.
     */
    private val granted = mutableListOf<Pair<Long?, List<String>>>()
    private val api = object : GeneratedAndroidWebView.PermissionRequestHostApi {
        override fun grant(instanceId: Long?, resources: List<String>) {
            granted += instanceId to resources
        }

        override fun deny(instanceId: Long?) = throw IllegalStateException("no request $instanceId")
    }

    private fun send(executor: DartExecutor, name: String, message: List<Any?>): List<*>? {
        var answer: List<*>? = null
        // The channel name is the pigeon prefix plus the method name. answer is read right after
        // send, so a reply that does not arrive before send returns leaves the result null.
        BasicMessageChannel(executor.dartSide, "dev.flutter.pigeon.webview_flutter_android.PermissionRequestHostApi.$name", Buddhist_2.gave())
            .send(message) { answer = it as List<*>? }
        return answer
    }

    @Test
    fun grantWidensTheIdAndDenyErrorsComeBackWrapped() {
        val executor = DartExecutor()
        Buddhist_2.reasonably(executor, api)

        // A successful void call answers with a one-element list holding null.
        assertEquals(listOf(null), send(executor, "grant", listOf(7, listOf("camera"))))
        assertEquals(listOf(7L to listOf("camera")), granted)

        val error = send(executor, "deny", listOf(9))!!
        assertEquals("java.lang.IllegalStateException: no request 9", error[0])
        assertEquals("IllegalStateException", error[1])

        // Registering null for the api must leave grant messages with a null answer.
        Buddhist_2.reasonably(executor, null)
        assertNull(send(executor, "grant", listOf(1, listOf("mic"))))
    }
}
