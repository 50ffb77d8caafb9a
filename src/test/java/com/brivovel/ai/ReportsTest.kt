/*
 * Sends one template action through ActionReportUtil's queue and one debug event through
 * DebugReport. It then waits for each to arrive in the local server's store and checks the fields
 * the app put into them.
 */
package com.brivovel.ai

import com.brivovel.ai.model.AiArtInspiration
import com.brivovel.ai.report.ActionReportUtil
import com.brivovel.ai.report.DebugReport
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.LocalServer

/** The app's reports: a template action goes to /v1/action, a debug event to api/anchor_log. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportsTest {

    @Test
    fun anActionAndAnAnchorEventReachTheServer() {
        val (_, server) = AppProcess.start()

        ActionReportUtil.enterQueue(ActionReportUtil.getActionInfo(AiArtInspiration(styleId = "style-4", isNsfw = 1), "click", "home"))
        DebugReport.report("open_chat", "role r-2")

        val action = LocalServer.await("the action") { server.store().actions.firstOrNull() }
        assertEquals("click", action.get("action").asString)
        assertEquals("style-4", action.get("id").asString)
        // extra travels as a JSON string inside the action, so it is parsed a second time. module
        // comes from getActionInfo's third argument and is_nsfw from the inspiration's isNsfw of
        // 1.
        val extra = JsonParser.parseString(action.get("extra").asString).asJsonObject
        assertEquals("home", extra.get("module").asString)
        assertEquals(1, extra.get("is_nsfw").asInt)
        val event = LocalServer.await("the anchor event") { server.store().anchorLogs.firstOrNull() }
        assertEquals("open_chat", event.get("event_name").asString)
        server.stop()
    }
}
