/*
 * Screen shown on return to the foreground that waits for an ad to finish loading, then may show
 * the hot-start ad and closes itself.
 */
package com.brivovel.ai

import com.brivovel.ai.base.base.BaseActivity
import com.brivovel.ai.base.cloud.AdShowManager
import com.bribeza.base.app.BaseApplication
import com.bribeza.base.util.MainHandler

class HotAppActivity : BaseActivity<receipt.ActivityHotAppBinding>() {

    private var checkTimes = 0

    override fun initUI() {
    }

    override fun initData() {
        checkAd()
    }

    /**
     * Polls once a second while an ad is loading: checkTimes goes 1, 2, 3 and checks again, and at
     * 4 it gives up, so the wait is about four seconds at most. A cached ad, or loading that has
     * ended, leaves sooner.
     */
    private fun checkAd() {
        if (!com.telsavio.handler.handler.AdShowHandler.isAdLoading()) {
            goToHomeActivity()
        } else {
            MainHandler.getHandler().postDelayed({
                checkTimes++
                if (com.telsavio.handler.handler.AdShowHandler.hasCachedAd(BaseApplication.appContext)) {
                    goToHomeActivity()
                } else {
                    if (checkTimes < 4) {
                        checkAd()
                    } else {
                        goToHomeActivity()
                    }
                }
            }, 1000)
        }
    }

    private fun goToHomeActivity() {
        // Only users who came from a purchase see the hot-start ad; the activity finishes in every
        // case.
        if (AdShowManager.isUserFromBuy()) {
            com.telsavio.handler.handler.AdShowHandler.showAd(
                this, "ad_scenes_hot_start_app", null
            )
        }
        finish()
    }

    override fun createViewBinding(): receipt.ActivityHotAppBinding {
        return receipt.ActivityHotAppBinding.inflate(layoutInflater)
    }

    // Back presses are ignored on this screen
    override fun onBackPressed() {
    }
}
