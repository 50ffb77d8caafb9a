/*
 * Writes values of many types through the process-wide store, reads them back through a second
 * engine over the same files and preferences, then checks defaults, removal, sharing with the ad
 * SDK's cache, and that encrypted values are unreadable as plain text.
 */
package com.bribeza.cache.storage

import android.app.Application
import com.bribeza.cache.storage.storage.PreferenceStorage
import com.telsavio.telsavio.cache.Cache
import com.telsavio.telsavio.cache.CacheBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppStart

/**
 * With every parameter defaulted, Kotlin also gives it a parameterless constructor on the JVM.
 */
data class Profile(val name: String = "", val age: Int = 0)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheStorageTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /** A second engine over the same files and preferences, as after a restart. */
    private fun reopened() = CacheStorageImpl(CacheBuilder(context))

    // The store is process-wide, so everything that goes through its start is in this one test.
    @Test
    fun storeStartedByTheStartupProviderKeepsValuesOnDisk() {
        // Before the providers run the store is not started, so the save reports false.
        assertFalse(CacheStorage.saveValue("sp_key_app_flag", true))
        // Android starts the manifest's providers before the application; Robolectric leaves it to us.
        AppStart.providers(context)

        assertTrue(CacheStorage.saveValue("sp_key_app_flag", true))
        assertTrue(CacheStorage.saveValue("sp_key_app_count", 7))
        assertTrue(CacheStorage.saveValue("file_key_first_open", 1234567890123L))
        assertTrue(CacheStorage.putString("sp_key_app_color", "#FFFFFF"))
        assertTrue(CacheStorage.saveObject("file_key_profile", Profile("ann", 30), false))
        assertTrue(CacheStorage.saveValue("sp_key_app_tags", listOf("a", "b")))
        assertTrue(CacheStorage.saveValue("sp_key_app_scores", mapOf("x" to 1.5)))
        assertTrue(CacheStorage.saveValue("sp_key_app_ids", setOf(3L)))

        val store = reopened()
        // javaObjectType passes java.lang.Boolean, Integer and Long rather than the primitive
        // classes.
        assertEquals(true, store.get("sp_key_app_flag", false, Boolean::class.javaObjectType))
        assertEquals(7, store.get("sp_key_app_count", 0, Int::class.javaObjectType))
        assertEquals(1234567890123L, store.get("file_key_first_open", 0L, Long::class.javaObjectType))
        assertEquals("#FFFFFF", store.get("sp_key_app_color", "", String::class.java))
        assertEquals(Profile("ann", 30), store.get("file_key_profile", null, Profile::class.java))
        // For lists, maps and sets the class argument is the element or value type, so
        // List<String> is read with String.
        assertEquals(listOf("a", "b"), store.get("sp_key_app_tags", null, String::class.java))
        assertEquals(mapOf("x" to 1.5), store.get("sp_key_app_scores", null, Double::class.javaObjectType))
        assertEquals(setOf(3L), store.get("sp_key_app_ids", null, Long::class.javaObjectType))

        assertEquals(7, CacheStorage.getInt("sp_key_app_count", 0))
        // A key never written returns the given default.
        assertEquals(5, CacheStorage.getInt("sp_key_app_missing", 5))
        assertEquals("#FFFFFF", CacheStorage.getValue("sp_key_app_color", ""))

        assertTrue(CacheStorage.remove("file_key_profile"))
        assertNull(CacheStorage.getObject<Profile>("file_key_profile", null, Profile::class.java))
        CacheStorage.saveValue("sp_key_app_null", "null")
        // A stored text "null" reads back as the default, as if the key were absent.
        assertEquals("none", CacheStorage.getString("sp_key_app_null", "none"))
        // Removing a key that was never written reports false.
        assertFalse(CacheStorage.remove("other_key"))

        // The base library keeps the install info for the ad SDK as encrypted JSON text; the ad
        // SDK's own cache reads it from the same store, and the other way round.
        val json = """{"utm_source":"google-play"}"""
        assertTrue(CacheStorage.saveObject("file_key_install_info_for_telsavio", json, true))
        // The ad SDK's Cache, once initialised, reads the JSON saved above and writes a value this
        // store reads, so both sides share entries.
        Cache.init(context)
        assertEquals(json, Cache.getString("file_key_install_info_for_telsavio", ""))
        assertTrue(Cache.putValue("sp_key_home_first_open_date", 99L, true))
        assertEquals(99L, CacheStorage.getLong("sp_key_home_first_open_date", -1L))
    }

    @Test
    fun encryptedValueReadsBackAndIsNotStoredAsPlainText() {
        // Works on a fresh engine alone, without the provider start; true asks for encryption, as
        // in the saveObject call above.
        assertTrue(reopened().put("sp_key_auth_user", Profile("secret-name", 41), true))

        val raw = PreferenceStorage.getString(context, "sp_key_auth_user")
        // The raw preference text begins with 0# and holds no trace of the name.
        assertTrue(raw.startsWith("0#"))
        assertFalse(raw.contains("secret-name"))
        assertEquals(Profile("secret-name", 41), reopened().get("sp_key_auth_user", null, Profile::class.java))
        // A value decrypts only under the key it was written with.
        PreferenceStorage.putString(context, "sp_key_auth_other", raw)
        // The get overload without a default returns null when the value cannot be read back.
        assertNull(reopened().get<Profile>("sp_key_auth_other", Profile::class.java))
    }
}
