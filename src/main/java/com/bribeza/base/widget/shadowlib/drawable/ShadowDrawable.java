/*
 * Draws only a soft shadow around a rounded rectangle, for use as a view's background. Each
 * builder-style setter stores its value and rebuilds shadowPaint's shadow layer from the current
 * radius, offsets and masked color. attachTo then switches the view to software rendering and pads
 * it, and apply installs the drawable as that view's background. When the bounds change, the
 * rounded path is rebuilt, inset by the shadow radius, and draw paints that path with shadowPaint.
 */
package com.bribeza.base.widget.shadowlib.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class ShadowDrawable extends Drawable {

    private Path path;
    /**
     * Rebuilt on every bounds change and used only to shape the path.
     */
    private RectF shadowRect;
    private Paint fillPaint;
    private Paint shadowPaint;

    private int color = Color.TRANSPARENT;
    private int cornerRadius = 10;
    private int offsetX = 0;
    private int offsetY = 0;
    private int shadowRadius = 20;
    /**
     * ANDed with color, it caps the shadow's alpha bits and leaves RGB as it is: 0xFF000000 &
     * 0x96FFFFFF gives 0x96000000.
     */
    private int colorMask = 0x96FFFFFF; // default alpha is 150
    private int height = 0;
    private int directory = 0;
    private View view;

    /**
     * shadowPaint starts transparent, so the path it draws adds no fill color of its own.
     */
    public ShadowDrawable() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        path = new Path();
    }

    public ShadowDrawable alpha(int alpha) {
        setAlpha(alpha);
        return this;
    }

    /**
     * Padding is computed from shadowRadius and the offsets as they are at this moment, so call
     * this after shadowRadius, offsetX and offsetY. With radius 5 and offsetX -3, the right
     * padding is 8. The software layer lets the paint's shadow layer render on a path, which
     * hardware acceleration on older Android versions supports only for text.
     */
    public ShadowDrawable attachTo(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.view = view;
        final int offsetX = shadowRadius + Math.abs(this.offsetX);
        final int offsetY = shadowRadius + Math.abs(this.offsetY);
        this.view.setPadding(0, 0, offsetX, offsetY);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, shadowPaint);
    }

    /**
     * Every setter reapplies the shadow layer from all current fields, so the paint ends up the
     * same whatever order the chain uses.
     */
    public ShadowDrawable offsetX(final int offsetX) {
        this.offsetX = offsetX;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, color & colorMask);
        return this;
    }

    public ShadowDrawable color(final int color) {
        this.color = color;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, color & colorMask);
        return this;
    }

    public ShadowDrawable directory(final int directory) {
        this.directory = directory;
        return this;
    }

    /**
     * Throws UnsupportedOperationException unless attachTo ran first. Below Jelly Bean, the older
     * setBackgroundDrawable is used. A nonzero height is written into the view's existing layout
     * params.
     */
    public void apply() {
        if (view == null) {
            throw new UnsupportedOperationException("shadow drawable must have a parent");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(this);
        } else {
            view.setBackgroundDrawable(this);
        }
        if (height != 0) {
            view.getLayoutParams().height = height;
        }
        invalidateSelf();
    }

    /**
     * The path is reset first so that no earlier shape remains. The rect is inset by shadowRadius
     * on all four sides to leave room for the blur: bounds of 100×60 with radius 20 give
     * (20,20)-(80,40). The eight-value array gives each corner the same x and y radius.
     */
    @Override
    protected void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        path.reset();

        shadowRect = new RectF(shadowRadius,
                shadowRadius, bounds.width() - shadowRadius,
                bounds.height() - shadowRadius);

        path.addRoundRect(shadowRect,
                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
    }

    public ShadowDrawable height(int height) {
        this.height = height;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, color & colorMask);
        return this;
    }

    public ShadowDrawable colorMask(final int colorMask) {
        this.colorMask = colorMask;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, colorMask & color);
        return this;
    }

    public ShadowDrawable cornerRadius(final int cornerRadius) {
        this.cornerRadius = cornerRadius;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, color & colorMask);
        return this;
    }

    public ShadowDrawable offsetY(final int offsetY) {
        this.offsetY = offsetY;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, color & colorMask);
        return this;
    }

    /**
     * Affects only shadowPaint; alpha() forwards here and returns this for chaining.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) final int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {
    }

    public ShadowDrawable shadowRadius(final int shadowRadius) {
        this.shadowRadius = shadowRadius;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, color & colorMask);
        return this;
    }

    public ShadowDrawable setColor(final int color) {
        this.color = color;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, color & colorMask);
        return this;
    }

    /**
     * Reported as translucent because the shadow is partly transparent.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
