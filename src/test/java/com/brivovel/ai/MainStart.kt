/*
 * Starts the app's process and keeps its first AppServer for the rest of the process. A later
 * start's own server is dropped in favour of that one. The caller's prepare gets the shared store
 * before MainActivity launches with its Dart end.
 */
package com.brivovel.ai

import appserver.AppServer
import appserver.Store
import testsupport.DartEnd
import testsupport.LocalServer

/** The app's process, then MainActivity (its cold start) with the Dart end of its channel. */
object MainStart {
    // The Retrofit clients are built once per process with the host of their first call, so every
    // test of a class talks to the first test's server.
    private var shared: AppServer? = null

    /** prepare sets the server's data before MainActivity starts. */
    fun start(prepare: (Store) -> Unit = {}): Pair<DartEnd, AppServer> {
        val (app, started) = AppProcess.start()
        val server = shared ?: started.also { shared = it }
        // A later start's fresh server is stopped, and LocalServer is pointed at the shared
        // server's URL, so the data prepare writes is the data the app is served.
        if (started !== server) {
            started.stop()
            LocalServer.pointAt(server.url())
        }
        prepare(server.store())
        return DartEnd.launch(app) to server
    }
}
