/*
 * Sends the result-page button event. The action from an AiArtResultButton goes under the "action"
 * key and is reported to Firebase and AppsFlyer through CommonReport.reportFirebaseAndAf, under
 * the name held in EVENT_NAME_AI_ART_RESULT_BUTTON.
 */
package com.brivovel.ai.base.report

import android.os.Bundle

class AiArtResultReport {
    class AiArtResultButton(val action: String) {
        companion object {
            const val EVENT_NAME_AI_ART_RESULT_BUTTON = "ud_aiart_result_button1"
            const val ACTION_CLICK_HD = "10_click_hd"
            const val ACTION_CLICK_AGAIN = "11_click_again"
            const val ACTION_CLICK_RESET = "20_click_reset"
            const val ACTION_CLICK_DOWN_LOAD = "30_click_download"
        }
    }


    companion object {
        fun aiArtResultReport(aiArtResultButton: AiArtResultButton) {
            val bundle = Bundle()
            bundle.putString("action", aiArtResultButton.action)
            CommonReport.reportFirebaseAndAf(AiArtResultButton.EVENT_NAME_AI_ART_RESULT_BUTTON, bundle)
        }
    }

}
