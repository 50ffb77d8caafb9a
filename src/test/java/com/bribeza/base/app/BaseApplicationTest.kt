/*
 * Checks that the base application sets its shared appContext while the base context is attached:
 * Robolectric builds RecordingApp, which records appContext right after super.attachBaseContext
 * and again at the top of onCreate.
 */
package com.bribeza.base.app

import android.content.Context
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** An app built on the base, as AiApplication is: it reads the shared context in its own start. */
class RecordingApp : BaseApplication() {
    var seenAfterAttach: Context? = null
    var seenInOnCreate: Context? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        seenAfterAttach = appContext
    }

    override fun onCreate() {
        // Read before super.onCreate, so a value here must come from the attach step.
        seenInOnCreate = appContext
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = RecordingApp::class)
class BaseApplicationTest {
    @Test
    fun contextIsSetWhenTheBaseContextIsAttachedBeforeTheSubclassStarts() {
        val app = RuntimeEnvironment.getApplication() as RecordingApp
        assertSame(app, app.seenAfterAttach)
        assertSame(app, app.seenInOnCreate)
        // The companion value itself must be the app instance too.
        assertSame(app, BaseApplication.appContext)
    }
}
