/*
 * Preference keys for the settings namespace, plus the language codes the app can switch between.
 */
package com.brivovel.ai.base.constants

object LanguageConstants {
    const val KEY_SPACE_SP_SETTING = "sp_key_setting_"
    /**
     * The literal repeats the KEY_SPACE_SP_SETTING prefix followed by save_language.
     */
    const val KEY_SETTING_SAVE_LANGUAGE = "sp_key_setting_save_language"

    const val LANGUAGE_EN = "en"
    /**
     * The Chinese entries carry a region suffix, unlike the bare codes around them.
     */
    const val LANGUAGE_RCN = "zh-CN"
    const val LANGUAGE_RTW = "zh-TW"
    const val LANGUAGE_HI = "hi"
    const val LANGUAGE_ES = "es"
    const val LANGUAGE_FR = "fr"
    const val LANGUAGE_AR = "ar"
    const val LANGUAGE_BN = "bn"
    const val LANGUAGE_RU = "ru"
    const val LANGUAGE_PT = "pt"
    const val LANGUAGE_UR = "ur"
    /**
     * Indonesian uses "in", the legacy code that java.util.Locale reports, rather than "id".
     */
    const val LANGUAGE_ID = "in"
    const val LANGUAGE_DE = "de"
    const val LANGUAGE_TR = "tr"
    const val LANGUAGE_IT = "it"
    const val LANGUAGE_KK = "kk"
    const val LANGUAGE_MS = "ms"
}
