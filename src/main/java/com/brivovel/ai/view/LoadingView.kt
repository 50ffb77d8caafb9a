/*
 * All content is built in init, so the overlay is ready right after construction and needs no
 * layout XML of its own.
 */
package com.brivovel.ai.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import rectify.LoadingBinding

/**
 * The full-screen loading overlay that MainActivity lays over the Flutter screen: a dimmed
 * background with the loading box in the middle; it takes every touch while it is shown.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // #66000000 is black at alpha 0x66, about 40% opacity.
        setBackgroundColor(Color.parseColor("#66000000"))
        val box = LoadingBinding.inflate(android.view.LayoutInflater.from(context), this, false).root
        // The box is inflated without attaching, so its own layout params can be copied and given
        // centre gravity.
        addView(box, LayoutParams(box.layoutParams).apply { gravity = Gravity.CENTER })
        isClickable = true
    }

    /**
     * Returning true for every event stops touches from reaching the views beneath, even where
     * only the dim background shows.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
