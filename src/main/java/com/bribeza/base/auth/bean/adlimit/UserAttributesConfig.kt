// The user-label config (asset user_attribute_config.json): which labels limit ads, the rules of
// each label, and the utm_source keywords of Play, Google and organic installs (empty: built-ins).
package com.bribeza.base.auth.bean.adlimit

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that builds a
 * fully empty config: empty lists and labels whose strings are empty and whose limits are zero.
 */
data class UserAttributesConfig(
    val gpUtmSource: List<String> = emptyList(),
    val gpStoreSource: List<String> = emptyList(),
    val gpUtmSourceProbability: List<String> = emptyList(),
    val limitLabels: List<String> = emptyList(),
    val userLabel: UserLabels = UserLabels(),
)

/**
 * Each region, install and user label has its own UserLabel, and each defaults to an empty label
 * with empty rules.
 */
data class UserLabels(
    val forbiddenRegion: UserLabel = UserLabel(),
    val limitRegion: UserLabel = UserLabel(),
    val notGpInstall: UserLabel = UserLabel(),
    val oldUser: UserLabel = UserLabel(),
)

/**
 * common holds the label name and debug switch, and rule holds the label's limits.
 */
data class UserLabel(val common: LabelCommon = LabelCommon(), val rule: LabelRule = LabelRule())

/** debugState, when set, overrides the label in debug builds. */
data class LabelCommon(val label: String = "", val debugState: Boolean? = null)

/** limitMcc for limitRegion; the day limits for oldUser, by install source. */
data class LabelRule(
    val limitMcc: List<String> = emptyList(),
    val gpSourceLimit: Int = 0,
    val notGpSourceLimit: Int = 0,
)
