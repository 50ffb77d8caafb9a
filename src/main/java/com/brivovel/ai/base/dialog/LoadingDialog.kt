/*
 * Shows a loading popup with no title bar, built from the loading_popup layout, that a tap outside
 * the popup does not close.
 */
package com.brivovel.ai.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

import com.brivovel.ai.R

class LoadingDialog(context: Context) : Dialog(context, R.style.NormalDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so these two calls
        // must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.loading_popup)
    }
}
