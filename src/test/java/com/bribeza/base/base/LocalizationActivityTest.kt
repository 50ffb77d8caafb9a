/*
 * Saves Arabic as the language, builds a screen on the localization base, and checks both its
 * locale and its right-to-left layout direction.
 */
package com.bribeza.base.base

import android.view.View
import com.bribeza.cache.storage.CacheStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart

class ScreenActivity : LocalizationActivity()

/** A screen opens in the language the Flutter screens saved, right to left for Arabic. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.bribeza.base.app.BaseApplication::class)
class LocalizationActivityTest {
    @Test
    fun screenTakesTheSavedLanguageAndItsDirection() {
        // The store has to be started before saveValue, since it refuses saves until then.
        AppStart.providers(RuntimeEnvironment.getApplication())
        CacheStorage.saveValue("sp_local_language_setting", "ar")

        // setup() runs create, start and resume, so the assertions see the screen as it is shown.
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()

        assertEquals("ar", activity.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.window.decorView.layoutDirection)
    }
}
