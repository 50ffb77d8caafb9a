/*
 * Sends a debug_sex_info event whose category tells which user choice happened: a gender pick, a
 * skin color pick or a save.
 */
package com.brivovel.ai.base.report

import android.os.Bundle
import androidx.annotation.StringDef

object GenderSkinColorReport {
    // 性别主动选择
    const val CATEGORY_GENDER = "gender"

    // 肤色主动选择
    const val CATEGORY_SKIN_COLOR = "skin_color"

    // 保存
    const val CATEGORY_SAVE = "save"

    /**
     * Limits categoryType to the three string constants above, so lint flags any other string
     * passed in.
     */
    @StringDef(CATEGORY_GENDER, CATEGORY_SKIN_COLOR, CATEGORY_SAVE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Category

    object EventName {
        /**
         * debug_sex_info
         */
        const val DEBUG_SEX_INFO = "debug_sex_info"
    }

    fun reportGenderAndSkinColor(@Category categoryType: String) {
        val bundle = Bundle().apply {
            // action_info is fixed at 0 here, and only the category varies between calls.
            putInt("action_info", 0)
            putString("category", categoryType)
        }

        CommonReport.reportFirebaseAndAf(EventName.DEBUG_SEX_INFO, bundle)
    }
}
