/*
 * Glide transformation that center-crops the source to the aspect ratio of the output size and
 * draws it with rounded corners. The corner radius is given in output pixels and rescaled to the
 * crop's pixels. setCorners picks corners that are drawn square instead of rounded. The target
 * bitmap comes from Glide's bitmap pool when one is free, and the result is handed back so that it
 * can return to the pool.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {
    /**
     * Shared pool taken from Glide at construction; transform borrows its output bitmap here.
     */
    private BitmapPool bitmapPool;

    /**
     * In output pixels; transform multiplies it by the crop-to-output height ratio.
     */
    private float radius;

    private boolean topLeft;
    private boolean topRight;
    private boolean bottomLeft;
    private boolean bottomRight;

    public RoundedCornersTransformation(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * A true flag squares that corner; the defaults are all false, which rounds every corner.
     */
    public void setCorners(boolean topLeft, boolean topRight,
        boolean bottomLeft, boolean bottomRight
    ) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {}

    @Override
    public Resource<Bitmap> transform(
        @NonNull Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width;
        int height;
        // Wider output: keep the full source width and derive the height from the output ratio.
        // With output 200x100 and a 400x400 source, the height is 400 * 0.5 = 200. If that exceeds
        // the source height, as for a 400x100 source (200 > 100), the full height is used instead
        // and the width becomes 100 * 2 = 200.
        if (outWidth > outHeight) {
            float ratioWidth = outHeight;
            float ratioHight = outWidth;
            width = source.getWidth();
            float ration = ratioWidth / ratioHight;
            height = (int) (source.getWidth() * ration);
            if (height > source.getHeight()) {
                width = (int) (source.getHeight() * (ratioHight / ratioWidth));
                height = source.getHeight();
            }
        } else if (outWidth < outHeight) {
            float ratioWidth = outWidth;
            float ratioHight = outHeight;
            float ration = ratioWidth / ratioHight;
            height = source.getHeight();
            width = (int) (source.getHeight() * ration);
            if (width > source.getWidth()) {
                height = (int) (source.getWidth() * (ratioHight / ratioWidth));
                width = source.getWidth();
            }
        } else {
            // Square output takes the largest centered square of the source.
            width = height = Math.min(source.getWidth(), source.getHeight());
        }
        // Radius is rescaled from output pixels to crop pixels (500 / 100 = 5, so 10 becomes 50).
        float ratio = (float) height / outHeight;
        float radius = this.radius * ratio;
        // The pool may return null when it has no matching bitmap, and then a new one is
        // allocated.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // Half of the trimmed size on each axis, so the crop is centered. For the 400x400 source
        // cropped to 400x200, deltaY is 100 and deltaX is 0.
        int deltaX = (source.getWidth() - width) / 2;
        int deltaY = (source.getHeight() - height) / 2;
        // The shader translation is set only when the crop is smaller than the source; with no
        // trim the shader maps one to one.
        if (deltaX != 0 || deltaY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-deltaX, -deltaY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The rounded rectangle covers the whole output bitmap and is filled from the shader, so
        // the crop's pixels show through with rounded edges.
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // A set flag fills that corner square, leaving it unrounded
        if (topLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (bottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (bottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping the bitmap with the pool lets Glide return it to the pool when the resource is
        // released.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
