/*
 * Builds a custom toast view from one of three layouts chosen by a type code, then shows it
 * through ToastUtils with an offset that depends on gravity. The constructor does all inflation
 * and lookup up front: it picks the layout, applies shared width params and finds the message text
 * view. showText only sets that view's text and calls show. Every layout is expected to hold a
 * YoloTextView with id tv_no_net, since the lookup runs after whichever layout was inflated.
 */
package com.brivovel.ai.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.mate.android.R
import com.brivovel.ai.base.widget.YoloTextView
import com.bribeza.base.app.BaseApplication
import receipt.LayoutToastConfirmBinding
import receipt.LayoutToastNoNetBinding
import receipt.LayoutToastNormalBinding

class VideoToastUtil(val context: Context, type: Int = SHOW_NORMAL, val gravity: Int = Gravity.CENTER_VERTICAL) {
    lateinit var view: View
    var msg: YoloTextView

    companion object {
        const val SHOW_NORMAL = 1
        /**
         * Worked values: SHOW_SUCCESS is 2 and SHOW_FAIL is 3, so the three codes stay
         * consecutive.
         */
        const val SHOW_SUCCESS = SHOW_NORMAL + 1
        const val SHOW_FAIL = SHOW_NORMAL + 2
    }

    init {
        val inflate = BaseApplication.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Width is ScreenUtils.getScreenWidth() minus 118dp, with margins of 14dp at the start and 20dp at
        // the end. Each instance builds its own params.
        val layoutParams = LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - 118.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = 14.dp
        layoutParams.marginEnd = 20.dp
        // A type other than 1, 2 or 3 leaves the lateinit view unassigned, so the findViewById
        // call below throws UninitializedPropertyAccessException.
        when (type) {
            SHOW_NORMAL -> {
                view = inflate.inflate(R.layout.layout_toast_normal, null, false)
                LayoutToastNormalBinding.bind(view).apply {
                    root.layoutParams = layoutParams
                }
            }
            SHOW_SUCCESS -> {
                view = inflate.inflate(R.layout.layout_toast_confirm, null, false)
                LayoutToastConfirmBinding.bind(view).apply {
                    root.layoutParams = layoutParams
                }
            }
            SHOW_FAIL -> {
                view = inflate.inflate(R.layout.layout_toast_no_net, null, false)
                LayoutToastNoNetBinding.bind(view).apply {
                    root.layoutParams = layoutParams
                }
            }
        }
        // The same id is looked up whatever layout was inflated; the !! throws at construction if
        // that layout lacks it.
        msg = view.findViewById<YoloTextView>(R.id.tv_no_net)!!
    }

    fun show() {
        // TOP and BOTTOM are pushed 150 px off the edge; the default CENTER_VERTICAL and any other
        // gravity get no offset.
        when (gravity) {
            Gravity.BOTTOM -> {
                ToastUtils.make().setGravity(gravity, 0, 150).setDurationIsLong(false).show(view)
            }
            Gravity.TOP -> {
                ToastUtils.make().setGravity(gravity, 0, 150).setDurationIsLong(false).show(view)
            }
            else -> {
                ToastUtils.make().setGravity(gravity, 0, 0).setDurationIsLong(false).show(view)
            }
        }
    }


    fun showText(text: String) {
        msg.text = text
        show()
    }

    fun showText(@StringRes resId: Int) {
        // The text is resolved through the constructor's context, while inflation above uses
        // BaseApplication.appContext.
        msg.text = context.getText(resId)
        show()
    }
}
