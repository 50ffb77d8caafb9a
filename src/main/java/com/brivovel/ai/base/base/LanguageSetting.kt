/*
 * Stores the chosen language code in CacheStorage and applies it to contexts. attachBaseContext
 * turns the saved code into a Locale, makes it the process default and returns a context built
 * with it. onResume recreates the activity when the code it is given differs from the saved one,
 * and onCreate copies the configuration's layout direction to the window. When nothing is saved,
 * the device locale is mapped onto a fixed list of supported codes.
 */
package com.brivovel.ai.base.base

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.text.TextUtils
import com.bribeza.base.app.BaseApplication
import com.bribeza.cache.storage.CacheStorage
import java.util.Locale

object LanguageSetting {

    fun isSupport(): Boolean {
        // JELLY_BEAN_MR1 is API 17, which added Configuration.setLocale and layout direction;
        // below it the other methods return early.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
    }

    fun setLanguage(language: String) {
        // Same key that getLanguage and getLanguageLocale read, so attachBaseContext picks up the
        // new code on the next context it builds.
        CacheStorage.saveValue("sp_local_language_setting", language)
    }

    // is current SaveLanguage
    private fun isSameLanguage(language: String): Boolean {
        return TextUtils.equals(language, getLanguage())
    }

    fun getLanguage(): String {
        // The language the Flutter screens save (saveLocalLanguageSetting); when nothing is saved,
        // the default comes from the device locale.
        val value = CacheStorage.getValue("sp_local_language_setting", getDefault())
        return value
    }

    fun getDefault(): String {
        val systemLanguage = getOSRegionLang(BaseApplication.appContext)
        // Example: a German device gives "de", which is kept; Swedish "sv" is not listed and
        // becomes "en"; Chinese in Hong Kong gives "zh-HK", which is also not listed, so "en".
        when (systemLanguage) {
            "ar" -> return "ar"
            "bn" -> return "bn"
            "de" -> return "de"
            "es" -> return "es"
            "fr" -> return "fr"
            "hi" -> return "hi"
            "in" -> return "in"
            "it" -> return "it"
            "kk" -> return "kk"
            "ms" -> return "ms"
            "pt" -> return "pt"
            "ru" -> return "ru"
            "tr" -> return "tr"
            "ur" -> return "ur"
            "zh-CN" -> return "zh-CN"
            "zh-TW" -> return "zh-TW"
            else -> return "en"
        }
    }

    fun getOSRegionLang(context: Context): String {
        val locale = getLocale(context)
        // Chinese is told apart by region ("zh-CN", "zh-TW"), as getDefault lists it.
        return if (locale.language == "zh") locale.language + "-" + locale.country else locale.language
    }

    fun getLocale(context: Context): Locale {
        val locale: Locale
        // From Android N the configuration holds a locale list whose first entry is the primary
        // locale; older versions expose a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.resources.configuration.locales.get(0)
        } else {
            locale = context.resources.configuration.locale
        }
        return locale
    }

    fun attachBaseContext(newBase: Context): Context {
        if (!isSupport()) {
            return newBase
        }

        val strLanguage = getLanguage()
        // Locale(code) takes the whole string as the language, so "zh-TW" would carry the hyphen
        // rather than a region; the two Chinese codes are replaced by country locales below.
        var language = Locale(strLanguage)

        if (strLanguage == "zh-TW") {
            language = Locale.TAIWAN
        }

        if (strLanguage == "zh-CN") {
            language = Locale.CHINA
        }

        val configuration = newBase.resources.configuration
        configuration.setLocale(language)
        // Direction follows the new locale, so "ar" and "ur" give right-to-left layouts.
        configuration.setLayoutDirection(configuration.locale)
        // These defaults are process-wide and also change locale-dependent formatting, not only
        // resources from this context.
        Locale.setDefault(language)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(language)
            LocaleList.setDefault(localeList)
        }
        return newBase.createConfigurationContext(configuration)

    }

    /**
     * refresh config
     */
    fun onResume(activity: Activity, language: String) {
        if (!isSupport()) {
            return
        }

        if (!isSameLanguage(language)) {
            // Posting defers recreate until the current callback has returned. Handler() binds to
            // the calling thread's Looper, so the caller must be on a thread that has one, such as
            // the main thread.
            Handler().post { activity.recreate() }
        }
    }

    fun resetLanguage(activity: Activity, language: String, intent: Intent) {
        if (TextUtils.isEmpty(language)) {
            getDefault()
        }

        return
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun onCreate(activity: Activity) {
        if (!isSupport()) {
            return
        }
        // The decor view can keep a direction that differs from the configuration; copying it over
        // makes the window mirror as the locale requires.
        val screenDir = activity.resources.configuration.layoutDirection
        val viewDir = activity.window.decorView.layoutDirection
        if (screenDir != viewDir) {
            activity.window.decorView.layoutDirection = screenDir
        }
    }

    fun getLanguageLocale(): Locale {
        var languageLanCode =
            CacheStorage.getValue("sp_local_language_setting", getDefault())
        // An empty saved code falls back to the system-wide locale rather than to getDefault's
        // mapping.
        if (TextUtils.isEmpty(languageLanCode)) {
            return Resources.getSystem().configuration.locale
        }
        // As in attachBaseContext, zh-CN and zh-TW map to country locales.
        if (languageLanCode == "zh-TW") {
            return Locale.TAIWAN
        }
        if (languageLanCode == "zh-CN") {
            return Locale.CHINA
        }
        return Locale(languageLanCode)
    }
}
