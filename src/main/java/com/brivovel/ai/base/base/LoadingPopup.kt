/*
 * Shows a centred loading popup built from LoadingBinding. Touching outside never dismisses it,
 * and show decides whether the back key may close it.
 */
package com.brivovel.ai.base.base

import android.app.Activity
import android.view.Gravity
import android.view.View
import razerdp.basepopup.BasePopupWindow
import rectify.LoadingBinding

class LoadingPopup(val activity: Activity) : BasePopupWindow(activity) {

    private val binding: LoadingBinding = LoadingBinding.inflate(activity.layoutInflater)

    init {
        contentView = binding.root
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
    }

    fun show(cancelable: Boolean) {
        // cancelable true lets the back key dismiss the popup; false keeps it open until code
        // dismisses it.
        setBackPressEnable(cancelable)
        super.showPopupWindow()
    }

}
