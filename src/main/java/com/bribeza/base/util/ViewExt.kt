// Short forms for showing and hiding a view.
package com.bribeza.base.util

import android.view.View

/**
 * GONE also frees the view's layout space, unlike INVISIBLE.
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
