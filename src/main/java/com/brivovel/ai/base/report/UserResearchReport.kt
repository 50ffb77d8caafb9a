/*
 * Reports the onboarding guide flow: a page view, a gender tap and an age range tap. Each wrapper
 * class carries one action string and holds its event name and action values as constants. The
 * companion methods read that action and send it under the action key with the wrapper's event
 * name. Callers build a wrapper from its constants, for example
 * GuidePageGender(GuidePageGender.ACTION_CLICK_GENDER_BOY).
 */
package com.brivovel.ai.base.report

import android.os.Bundle

/**
 * @desc UI引导流程
 */
class UserResearchReport {

    /**
     * The methods live in the companion, so they are called on the class with no instance.
     */
    companion object {
        fun udGuidePageAgeRangeReport(guidePageAgeRange: GuidePageAgeRange) {
            val bundle = Bundle().apply {
                putString("action", guidePageAgeRange.action)
            }
            CommonReport.reportFirebaseAndAf(GuidePageAgeRange.EVENT_NAME_UD_CLICK_AGE_RANGE, bundle)

        }

        fun udGuidePageShowReport(guidePageShow: GuidePageShow) {
            val bundle = Bundle().apply {
                putString("action", guidePageShow.action)
            }
            CommonReport.reportFirebaseAndAf(GuidePageShow.EVENT_NAME_UI_GUIDE_PAGE_SHOW, bundle)

        }

        fun uiGuidePageGenderReport(guidePageGender: GuidePageGender) {
            val bundle = Bundle().apply {
                putString("action", guidePageGender.action)
            }
            CommonReport.reportFirebaseAndAf(GuidePageGender.EVENT_NAME_UD_GUIDE_PAGE_GENDER, bundle)
        }
    }

    /**
     * action accepts any String, because the constants below are not enforced, so a value outside
     * them is still sent.
     */
    class GuidePageGender(val action: String) {
        companion object {
            const val EVENT_NAME_UD_GUIDE_PAGE_GENDER = "ud_guide_page_gender"
            // 点击性别:男
            const val ACTION_CLICK_GENDER_BOY = "10_click_gender_boy"

            // 点击性别:女
            const val ACTION_CLICK_GENDER_GIRL = "20_click_gender_girl"
        }
    }

    class GuidePageAgeRange(val action: String) {
        companion object {
            /**
             * Each action string starts with a two-digit code, from 10 through 13, that rises with
             * the age band.
             */
            const val EVENT_NAME_UD_CLICK_AGE_RANGE = "ud_guide_page_age_range"

            // 点击年龄范围10-20岁
            const val ACTION_CLICK_AGE_RANGE_10 = "10_click_age_range"

            // 点击年龄范围20-30岁
            const val ACTION_CLICK_AGE_RANGE_11 = "11_click_age_range"

            // 点击年龄范围30-40岁
            const val ACTION_CLICK_AGE_RANGE_12 = "12_click_age_range"

            // 点击年龄范围40-50岁
            const val ACTION_CLICK_AGE_RANGE_13 = "13_click_age_range"
        }
    }


    class GuidePageShow(val action: String) {
        companion object {
            const val EVENT_NAME_UI_GUIDE_PAGE_SHOW = "ud_guide_page_show"

            // 显示粉黑帽子页面
            const val ACTION_SHOW_PAGE_10 = "10_show_page"
        }
    }

}
