/*
 * Draws a row of page indicator pills centred in the view, with the current index drawn white and
 * twice as wide and the rest in a translucent color. setIndicatorCount triggers a remeasure and
 * setCurrentIndicatorIndex a redraw. onMeasure sizes the row from the count, spacing and padding,
 * and falls back to default measuring when the count is zero.
 */
package com.brivovel.ai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.chat.mate.android.R
import com.brivovel.ai.base.utils.getColor
import com.brivovel.ai.util.dp

class BannerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private var indicatorCount: Int = 0
    private var currentIndicatorIndex: Int = 0

    private val indicatorWidth = 9.dp()
    private val indicatorSpacing = 11.dp()
    private val indicatorHeight = 6.dp()
    private val indicatorInactiveColor = getColor(R.color.color_FFFFFF_alpha30)
    private val indicatorActiveColor = Color.WHITE

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val rectF = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This is the content height and serves as the bottom edge of every pill, each of which
        // starts at y = 0.
        val indicatorY = (height - paddingTop - paddingBottom)
        // horizontal center of the content area
        val startX = (width - paddingLeft - paddingRight) / 2.0f
        for (i in 0 until indicatorCount) {
            // indicators are laid out symmetrically around the center
            val indicatorX = (indicatorWidth + indicatorSpacing) * (i - (indicatorCount / 2.0f - 0.5f)) + startX

            // An index outside 0 until indicatorCount matches no slot, so every pill is drawn
            // inactive.
            paint.color = when (i) {
                currentIndicatorIndex -> indicatorActiveColor
                else -> indicatorInactiveColor
            }

            when (i) {
                currentIndicatorIndex -> {
                    // The active pill spans indicatorWidth on each side of its centre, twice the
                    // inactive pill's width.
                    rectF.set(
                        indicatorX - indicatorWidth,
                        0f,
                        indicatorX + indicatorWidth,
                        indicatorY.toFloat()
                    )
                    // A corner radius of half the view height rounds the ends fully into a
                    // capsule.
                    canvas.drawRoundRect(
                        rectF,
                        (height / 2.0f),
                        (height / 2.0f),
                        paint
                    )
                }
                else -> {
                    rectF.set(
                        indicatorX - indicatorWidth / 2.0f,
                        0f,
                        indicatorX + indicatorWidth / 2.0f,
                        indicatorY.toFloat()
                    )
                    canvas.drawRoundRect(
                        rectF,
                        (height / 2.0f),
                        (height / 2.0f),
                        paint
                    )
                }
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (indicatorCount != 0) {
            // Counts one spacing fewer than indicators, so 3 indicators give padding + 3 × (9 +
            // 11) − 11 = padding + 49 dp.
            val indicatorWidthNew = paddingLeft + paddingRight + (indicatorWidth + indicatorSpacing)*indicatorCount - indicatorSpacing
            val indicatorHeightNew = (paddingTop + paddingBottom + indicatorHeight).toInt()
            // resolveSize uses the computed size for UNSPECIFIED specs, caps it at the spec size
            // for AT_MOST, and EXACTLY takes the spec size.
            setMeasuredDimension(
                View.resolveSize(indicatorWidthNew, widthMeasureSpec),
                View.resolveSize(indicatorHeightNew, heightMeasureSpec)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setIndicatorCount(count: Int) {
        this.indicatorCount = count
        // The count changes the measured width, which is why requestLayout is used rather than
        // only invalidate.
        requestLayout()
    }

    fun setCurrentIndicatorIndex(index: Int) {
        this.currentIndicatorIndex = index
        // Only colors and widths change, so a redraw is enough and no new layout is needed.
        invalidate()
    }
}
