package com.brivovel.ai.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.chat.mate.android.R
import com.brivovel.ai.util.dp

class GradientCircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val maxProgress = 100
    private val strokeWidth = 3.dp
    private var progress = 0

    // Paint for drawing the arc
    private lateinit var paint: Paint
    private lateinit var bgPaint: Paint

    // Radius of the circle
    private var radius = 0

    // Rect for drawing the arc
    private lateinit var rectF: RectF

    // Starting angle of the arc
    private val startAngle = -90f
    private lateinit var shader: LinearGradient
    private lateinit var animator: ValueAnimator

    init {
        setupPaint()
        setupShader()
        setupAnimator()
    }

    /**
     * Sets up the animator for animating the progress changes
     */
    private fun setupAnimator() {
        animator = ValueAnimator.ofInt(0, maxProgress)
        // The progress value and the redraw are driven only by animation frames. setProgress
        // replaces the 0..maxProgress range set here.
        animator.addUpdateListener { valueAnimator ->
            progress = valueAnimator.animatedValue as Int
            invalidate()
        }
    }

    /**
     * Sets up the paint for drawing the arc
     */
    private fun setupPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@GradientCircularProgressBar.strokeWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
        }
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@GradientCircularProgressBar.strokeWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.color_4DFFFFFF)
        }
    }

    /**
     * Sets up the shader for the gradient effect
     */
    private fun setupShader() {
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.color_1DBFFF),
            ContextCompat.getColor(context, R.color.color_FF4BFF)
        )
        val positions = floatArrayOf(0.0f, 1.0f)
        shader = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),  // 从左上角到右下角
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Sets the progress of the progress bar
     *
     * @param newProgress New progress value
     */
    fun setProgress(newProgress: Int) {
        // Animates from the value currently shown, so a call made during an animation continues
        // from the current value instead of restarting at 0. Values outside 0..maxProgress are not
        // clamped.
        animator.setIntValues(this.progress, newProgress)
        animator.duration = 100 // Animation duration in milliseconds
        animator.start()
    }

    fun getProgress(): Int {
        return progress
    }

    /**
     * Calculates the sweep angle based on the progress
     */
    private fun calculateProgressAngle(): Float {
        // Converts to Float before dividing so the result is not truncated: 25 / 100 * 360 = 90
        // degrees.
        return progress.toFloat() / maxProgress * 360
    }


    /**
     * Draws the progress bar arc on the canvas
     *
     * @param canvas Canvas on which to draw
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The sweep starts at startAngle -90, the top of the circle, and runs clockwise.
        canvas.drawArc(rectF, startAngle, 360f, false, bgPaint)
        canvas.drawArc(rectF, startAngle, calculateProgressAngle(), false, paint)
    }

    /**
     * Updates the size of the arc when the view size changes
     */
    @SuppressLint("DrawAllocation")
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets the radius by the full stroke width so the stroke, which is centred on the arc
        // path, stays inside the smaller side. For example, with w=100, h=80 and strokeWidth 9px,
        // the radius is 31 and the rect is (19, 9, 81, 71).
        radius = minOf(w, h) / 2 - strokeWidth
        val left: Float = (width / 2 - radius).toFloat()
        val top: Float = (height / 2 - radius).toFloat()
        val right: Float = (width / 2 + radius).toFloat()
        val bottom: Float = (height / 2 + radius).toFloat()
        rectF = RectF(left, top, right, bottom)
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.color_1DBFFF),  // 起始颜色
            ContextCompat.getColor(context, R.color.color_FF4BFF)   // 结束颜色
        )
        val positions = floatArrayOf(0.0f, 1.0f)
        // The gradient runs from the top-left to the bottom-right of the current size, so it is
        // rebuilt on every size change and then set on paint.
        shader = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),  // 从左上角到右下角
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
    }
}
