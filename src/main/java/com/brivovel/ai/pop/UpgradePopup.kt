/*
 * Shows a centred modal popup with a title, subtitle and one action button. The constructor
 * inflates the layout and configures the window once; showWithText then fills in the texts, wires
 * the clicks and shows it. Back presses and outside taps never dismiss it, so this class offers
 * only the close button and, when cancellable, the action button as ways out.
 */
package com.brivovel.ai.pop

import android.app.Activity
import android.view.Gravity
import android.view.animation.Animation
import com.brivovel.ai.databinding.PopupUpgradeBinding
import com.bribeza.base.util.gone
import com.bribeza.base.util.visible
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.density_2
import razerdp.util.animation.gave_2

class UpgradePopup(val activity: Activity) : BasePopupWindow(activity) {

    private val binding = PopupUpgradeBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.CENTER)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setKeyboardAdaptive(true)
        hideKeyboardOnDismiss(true)
        // This is the only show animation the class configures; the override below supplies none.
        setShowAnimation(gave_2.density().mink(density_2.poll).residential())
    }

    /**
     * Calling again on the same instance replaces the previous texts and click listeners.
     */
    fun showWithText(
        title: String,
        subTitle: String,
        buttonText: String,
        canCancel: Boolean,
        function: (() -> Unit)?
    ) {
        // 使用canCancel参数控制关闭按钮显示
        if (canCancel) {
            binding.close.visible()
        } else {
            binding.close.gone()
        }
        
        // The listener is set even when the button is gone, in which case it never fires.
        binding.close.setOnClickListener { dismiss() }

        binding.title.text = title
        binding.subtitle.text = subTitle
        binding.button.text = buttonText
        // When canCancel is false the popup stays open after function runs, and with back and
        // outside dismissal off the user cannot close it.
        binding.button.setOnClickListener {
            if (canCancel) {
                dismiss()
            }
            function?.invoke()
        }

        showPopupWindow()
    }

    /**
     * Returning null adds no animation beyond what init set through setShowAnimation.
     */
    override fun onCreateShowAnimation(): Animation? {
        return null
    }

    override fun onCreateDismissAnimation(): Animation? {
        return null
    }
}
