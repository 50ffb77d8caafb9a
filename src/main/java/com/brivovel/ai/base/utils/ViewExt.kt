/*
 * Extension helpers for views: click throttling, touch-feedback effects, window-inset padding and
 * margins, rounded clipping, visibility percentage and touch hit tests. Click throttling keeps its
 * state in a tag on each view, so views never share a throttle window. Most inset helpers install
 * a single insets listener on the view, and calling them again with false removes that listener.
 * Each bottom or right inset is compared with the system navigation bar dimension before it is
 * applied.
 */
package com.brivovel.ai.base.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.BarUtils
import equally.R

/**
 * Window in milliseconds used when isFastClick gets a duration of 0.
 */
private const val DEFAULT_CLICK_DURATION = 350

/**
 * Tag key under which each view stores the time of its last accepted click.
 */
private const val LAST_CLICK_TIME = -2076695469

// Returns -1 when the color cannot be resolved
fun View.getColor(colorId: Int) = runCatching {
    // On API 23 and above the theme-aware overload is called with a null theme; older levels use
    // the deprecated single-argument overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        context.resources.getColor(colorId, null)
    } else {
        context.resources.getColor(colorId)
    }
}.onFailure { it.printStackTrace() }.getOrDefault(-1)


fun View.isFastClick(): Boolean {
    return isFastClick(0L)
}

// The last click time is stored in the view's tags
fun View.isFastClick(duration: Long): Boolean {
    // A duration of 0 selects DEFAULT_CLICK_DURATION, so the no-argument overload throttles at 350
    // ms.
    var clickDuration = duration

    if (clickDuration == 0L) {
        clickDuration = DEFAULT_CLICK_DURATION.toLong()
    }
    val currentTimeMillis = System.currentTimeMillis()
    val lastClickTime: Long =
        if (getTag(LAST_CLICK_TIME) == null) 0 else getTag(LAST_CLICK_TIME) as Long
    // If the stored time is ahead of the clock, the tag is reset to 0 and the click passes without
    // being recorded.
    if (lastClickTime > currentTimeMillis) {
        setTag(LAST_CLICK_TIME, 0L)
        return false
    }
    val duration = currentTimeMillis - lastClickTime
    // Throttled clicks do not update the tag, so the window runs from the last accepted click:
    // last 1000, click at 1200 gives 200 < 350 and returns true; a click at 1400 gives 400, stores
    // 1400 and returns false.
    if (duration < clickDuration) {
        return true
    }
    setTag(LAST_CLICK_TIME, currentTimeMillis)
    return false
}

// Whether the visible part of the view, in percent, reaches requestKpi
fun View?.boundsCheck(requestKpi: Int): Boolean {
    if (this == null) {
        return false
    }
    val boundsRect = Rect()
    // getLocalVisibleRect returns false when no part of the view is visible, and the method then
    // returns false.
    val isVisible = this.getLocalVisibleRect(boundsRect)
    if (isVisible) {
        val averageMeasuredHeight: Double = this.height.toDouble()
        val averageMeasuredWidth: Double = this.width.toDouble()
        val visibleLeft = boundsRect.left.toDouble()
        val visibleTop = boundsRect.top.toDouble()
        val visibleRight = boundsRect.right.toDouble()
        val visibleBottom = boundsRect.bottom.toDouble()

        // Only the first clipped edge is measured, in the order left, right, top, bottom, so the
        // fraction covers a single axis. For example, width 200 and visible left 50 give (200 -
        // 50) / 200 = 0.75, a score of 75, which passes a requestKpi of 70.
        var visibleKpi = 1.0
        if (visibleLeft != 0.0) {
            visibleKpi = (averageMeasuredWidth - visibleLeft) / averageMeasuredWidth
        } else if (visibleRight != averageMeasuredWidth) {
            visibleKpi = visibleRight / averageMeasuredWidth
        } else if (visibleTop != 0.0) {
            visibleKpi = (averageMeasuredHeight - visibleTop) / averageMeasuredHeight
        } else if (visibleBottom != averageMeasuredHeight) {
            visibleKpi = visibleBottom / averageMeasuredHeight
        }

        val score = visibleKpi * 100
        if (score >= requestKpi) {
            return true
        }
    }
    return false
}

fun setOnClickListeners(vararg v: View?, block: (View) -> Unit) {
    // The single listener is shared by all the views, but throttling still applies per view
    // because the tag belongs to the clicked view.
    val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (view.isFastClick()) return
            block(view)
        }
    }
    v.forEach { it?.setOnClickListener(clickListener) }
}


fun View.setTopInsetMargin(activity: FragmentActivity, set: Boolean) {
    // The top margin is always applied here; set only chooses the status bar light mode.
    setTopInsetMargin(true)
    BarUtils.setStatusBarLightMode(activity, set)
}

fun View.addScaleClick(scale: Float = 0.95f) {
    // Returning false leaves the event unconsumed, so normal click handling still runs after the
    // scale effect.
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.clearAnimation()
                // Shrinks to scale over 50 ms on press, and the up or cancel branch restores 1f
                // over the same time.
                ViewCompat.animate(this)
                    .setDuration(50)
                    .scaleX(scale)
                    .scaleY(scale)
                    .start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                this.clearAnimation()
                ViewCompat.animate(this)
                    .setDuration(50)
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
            }
        }
        false
    }
}

fun ImageView.addColorFilterClick() {
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The tint is skipped when the colour lookup returns -1. Up or cancel clears the
                // filter, and returning false keeps the click working.
                getColor(R.color.color_4D000000).let {
                    if (it != -1) {
                        setColorFilter(it, PorterDuff.Mode.SRC_IN)
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setColorFilter(null)
            }
        }
        false
    }
}


private fun getNavigationBarHeight(context: Context): Int {
    val resources = context.resources
    // Looks up the platform dimension by name in the android package; if it is not found, the
    // identifier is 0 and the height is 0.
    val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (identifier > 0) {
        resources.getDimensionPixelSize(identifier)
    } else 0
}

fun View.setTopInsetPadding(isPadding: Boolean) {
    if (isPadding) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // In landscape the top padding is set to 0; in portrait it is the top system-bar
            // inset. Left, right and bottom padding keep their values.
            val topInset = if (isLandscape) {
                0
            } else {
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            v.setPadding(v.paddingLeft, topInset, v.paddingRight, v.paddingBottom)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

fun View.setLeftTopBottomInsetPadding(isPadding: Boolean) {
    if (isPadding) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBarHeight = systemBars.bottom
            // A bottom inset larger than the navigation bar dimension sets the bottom padding to
            // 0. For example, an inset of 130 against a dimension of 126 gives 0, while 126 is
            // applied.
            val bottomInset =
                if (navigationBarHeight <= getNavigationBarHeight(v.context)) navigationBarHeight else 0
            val topInset = if (isLandscape) 0 else systemBars.top

            // The left inset is used only in landscape; the right padding is kept.
            val leftInset = if (isLandscape) systemBars.left else 0
            v.setPadding(leftInset, topInset, v.paddingRight, bottomInset)
            windowInsets
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

fun View.setBottomInsetPadding(isPadding: Boolean) {
    if (isPadding) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Unlike the combined helper, an oversized inset here leaves the existing bottom
            // padding unchanged.
            if (navigationBarHeight <= getNavigationBarHeight(v.context)) {
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBarHeight)
            }
            windowInsets
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

fun View.setBottomInsetMargin(isMargin: Boolean) {
    if (isMargin) {
        // The original bottom margin is captured once, outside the listener, so repeated inset
        // dispatches do not pile up: margin 16 plus inset 48 gives 64 on every pass.
        val marginBottom = this.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.bottomMargin
            } else {
                0
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            if (navigationBarHeight <= getNavigationBarHeight(v.context)) {
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(leftMargin, topMargin, rightMargin, navigationBarHeight + marginBottom)
                }
            }
            windowInsets
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

fun View.setTopInsetMargin(isMargin: Boolean) {
    if (isMargin) {
        val marginTop = this.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin
            } else {
                0
            }
        }
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // No listener is installed: the status bar height from BarUtils is added once,
        // immediately, to the top margin present at the moment of the call. Passing false only
        // clears any insets listener and leaves the margin as it is.
        val statusHeight = BarUtils.getStatusBarHeight()
        val topInset = if (isLandscape) {
            0
        } else {
            statusHeight
        }
        this.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(leftMargin, topInset + marginTop, rightMargin, bottomMargin)
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

fun View.setRightInsetPadding(isPadding: Boolean) {
    if (isPadding) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).right

            if (navigationBarHeight <= getNavigationBarHeight(v.context)) {
                v.setPadding(v.paddingLeft, v.paddingTop, navigationBarHeight, v.paddingBottom)
            }
            windowInsets
        }
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    }
}

fun View.roundOutlineProvider(radius: Int) {
    // Clipping to the outline makes the content follow the rounded rectangle.
    this.clipToOutline = true
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view?.let { v ->
                outline?.setRoundRect(0, 0, this@roundOutlineProvider.width, this@roundOutlineProvider.height, radius.toFloat())
            }
        }
    }
}

fun isTouchViews(event: MotionEvent?, vararg views: View?): Boolean {
    var isTouch = false
    // Null entries are skipped and the first hit returns true; an empty or all-null list gives
    // false.
    views.forEach {
        if (it != null) {
            isTouch = isTouchView(event, it)
            if (isTouch) {
                return isTouch
            }
        }
    }
    return isTouch
}

fun isTouchView(event: MotionEvent?, view: View?): Boolean {
    if (view == null) {
        return false
    }
    if (event == null) {
        return false
    }
    if (view.visibility == View.VISIBLE) {
        val location = intArrayOf(0, 0)
        // Screen coordinates are compared with the event's raw coordinates. The bounds are
        // exclusive, so a view at (100, 200) sized 50 by 40 accepts x strictly between 100 and 150
        // and y strictly between 200 and 240.
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val bottom = top + view.height
        val right = left + view.width
        return event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom
    }
    // Views that are not VISIBLE never count as touched.
    return false
}
