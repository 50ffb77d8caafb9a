/*
 * Builds analytics events for an AI art page. Each nested class wraps one action string. The
 * matching companion function puts that string under the "action" key of a new Bundle. It then
 * passes the Bundle, with a fixed event name, to CommonReport.reportFirebaseAndAf, which sends it
 * to both Firebase and AppsFlyer. Callers pick an action from the nested class's constants, but
 * any string is accepted.
 */
package com.brivovel.ai.base.report

import android.os.Bundle

class AiArtIndexReport {

    /**
     * The action is not checked against the constants below, so any string reaches the report
     * unchanged.
     */
    class AiArtPageText(val action: String) {
        companion object {
            const val EVENT_NAME_UD_AIART_PAGE_TEXT = "ud_aiart_page_text"
            const val ACTION_CLICK_HISTORY = "11_click_history"
            const val ACTION_CLICK_INSPIRATION = "12_click_inspiration"
        }
    }

    class AiArtPageRecommend(val action: String) {
        companion object {
            const val EVENT_NAME_UD_AIART_PAGE_RECOMMEND = "ud_aiart_page_recommend"
            const val ACTION_CLICK_RECOMMEND = "13_click_recommend"
        }
    }

    class AiArtPageButton(val action: String) {
        companion object {
            const val EVENT_NAME_UD_AI_ART_PAGE_BUTTON = "ud_aiart_page_button"
            const val ACTION_CLICK_GENEREATE_BUTTON = "20_click_generate_button"
        }
    }


    companion object {
        /**
         * The Bundle is never null here, so CommonReport always takes its AppsFlyer path with
         * parameters rather than the empty-map path.
         */
        fun aiArtPageTextReport(aiArtPageText: AiArtPageText) {
            val bundle = Bundle()
            bundle.putString("action", aiArtPageText.action)
            CommonReport.reportFirebaseAndAf(AiArtPageText.EVENT_NAME_UD_AIART_PAGE_TEXT, bundle)
        }

        fun aiArtPageRecommendReport(aiArtPageRecommend: AiArtPageRecommend) {
            val bundle = Bundle()
            bundle.putString("action", aiArtPageRecommend.action)
            CommonReport.reportFirebaseAndAf(AiArtPageRecommend.EVENT_NAME_UD_AIART_PAGE_RECOMMEND, bundle)
        }

        fun aiArtPageButtonReport(aiArtPageButton: AiArtPageButton) {
            val bundle = Bundle()
            bundle.putString("action", aiArtPageButton.action)
            CommonReport.reportFirebaseAndAf(AiArtPageButton.EVENT_NAME_UD_AI_ART_PAGE_BUTTON, bundle)
        }

    }


}
