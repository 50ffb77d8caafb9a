package com.bribeza.base.widget.shadowlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.bribeza.base.widget.shadowlib.drawable.ShadowDrawable;

import woodwork.R;

/**
 * 带阴影的带圆形点
 *
 */
public class ShadowView extends RelativeLayout {

    /**
     * Built once on the first layout and rebuilt only when the shadow colour changes; each build
     * becomes this layout's background and resets its padding.
     */
    private ShadowDrawable shadowDrawable;
    private boolean mForceInvalidateShadow = true;
    private int mShadowViewRadius; // 背景半径
    private int mShadowEdgeRadius; // 阴影扩散半径
    private int mShadowEdgeColor;
    private int mShadowOffsetY;
    private int mShadowOffsetX;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // Both radii default to 5 px when the attribute is absent. The edge radius, plus the size of
        // the offset, is also how much narrower and shorter the first child is made than this layout.
        mShadowEdgeRadius = ta.getDimensionPixelSize(R.styleable.ShadowView_shadow_edge_radius, 5);
        mShadowViewRadius = ta.getDimensionPixelSize(R.styleable.ShadowView_shadow_view_radius, 5);
        mShadowEdgeColor = ta.getColor(R.styleable.ShadowView_shadow_color, getContext().getResources().getColor(R.color.shadow_color));
        mShadowOffsetY = ta.getDimensionPixelOffset(R.styleable.ShadowView_shadow_offset_y, 0);
        mShadowOffsetX = ta.getDimensionPixelOffset(R.styleable.ShadowView_shadow_offset_x, 0);
        ta.recycle();
    }

    /**
     * right and bottom are this layout's width and height, not coordinates. A 100×60 layout with
     * edge radius 5 and no offset gets a 95×55 first child, which leaves a strip on the right and
     * bottom for the shadow, the same as the drawable's padding.
     */
    private void initView(int right, int bottom) {
        try {
            if (shadowDrawable == null) {
                shadowDrawable = new ShadowDrawable();
                shadowDrawable.color(mShadowEdgeColor)
                        .cornerRadius(mShadowViewRadius)
                        .shadowRadius(mShadowEdgeRadius)
                        .offsetX(mShadowOffsetX)
                        .offsetY(mShadowOffsetY)
                        .attachTo(this)
                        .apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            // The drawable's padding also holds the offset's size, so the child leaves room for it.
            right -= Math.abs(mShadowOffsetX);
            bottom -= Math.abs(mShadowOffsetY);
            // Returning when the size already matches matters because setLayoutParams requests
            // another layout, which would call onLayout again without end.
            if (childView.getWidth() == right - mShadowEdgeRadius
                    && childView.getHeight() == bottom - mShadowEdgeRadius) {
                return;
            }
            // Only the first child is resized; any other children keep their own layout params.
            childView.setLayoutParams(new LayoutParams(right - mShadowEdgeRadius, bottom - mShadowEdgeRadius));
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
            // Passes width and height, derived from the absolute edges.
            initView(right-left, bottom-top);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setShadowColor(int color) {
        // An unchanged colour returns early, so the background and padding are not rebuilt.
        if (mShadowEdgeColor == color) {
            return;
        }
        mShadowEdgeColor = color;
        try {
            shadowDrawable = new ShadowDrawable();
            shadowDrawable.color(mShadowEdgeColor)
                    .cornerRadius(mShadowViewRadius)
                    .shadowRadius(mShadowEdgeRadius)
                    .offsetX(mShadowOffsetX)
                    .offsetY(mShadowOffsetY)
                    .attachTo(this)
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShadowColorRes(@ColorRes int id) {
        // Resolves the resource to a colour before any comparison, so an id that maps to the
        // current colour is a no-op.
        setShadowColor(getResources().getColor(id));
    }

}
