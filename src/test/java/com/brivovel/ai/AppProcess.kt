/*
 * Builds the app's process by hand and returns the application with its running server; each
 * caller stops that server itself.
 */
package com.brivovel.ai

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import appserver.AppServer
import org.robolectric.RuntimeEnvironment
import testsupport.AppStart
import testsupport.LocalServer

/**
 * The app's process start as Android runs it: AiApplication gets its base context, the manifest's
 * providers (androidx.startup's initializers) run, then AiApplication.onCreate; the replacement
 * server is up before onCreate and the hosts point at it. The test class's own application is
 * android.app.Application, because Robolectric would start AiApplication before the providers.
 */
object AppProcess {
    fun start(): Pair<AiApplication, AppServer> {
        val host: Application = RuntimeEnvironment.getApplication()
        val app = AiApplication()
        // attachBaseContext is protected in ContextWrapper, so it is reached by reflection.
        // onCreate needs the base context.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, host.baseContext)
        AppStart.providers(host)
        val server = LocalServer.start(host)
        app.onCreate()
        return app to server
    }
}
