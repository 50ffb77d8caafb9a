/*
 * Converts between bitmaps, drawables and PNG bytes, decodes resources at reduced size to limit
 * memory use, and blurs a bitmap with RenderScript. decodeSampledResource does a bounds-only pass
 * and then a real decode at the factor from calculateInSampleSize, while
 * decodeResourceWithSampleSize retries at larger factors after OutOfMemoryError. All methods are
 * static and keep no state between calls.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * PNG is lossless, so the quality value 100 has no effect on the output; the whole image is
     * encoded into memory.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Returns a bitmap only for a BitmapDrawable holding a bitmap or for a NinePatchDrawable; any
     * other drawable type, or a BitmapDrawable with no bitmap, gives null.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // The nine-patch is rendered at its intrinsic size, with alpha kept unless the
            // drawable reports itself opaque, in which case the smaller RGB_565 format is used.
            Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
            );
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        return null;
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        return new BitmapDrawable(bitmap);
    }

    /**
     * Two passes: the first decodes only the dimensions into options, and the second decodes
     * pixels subsampled by the computed factor. Returns null if the decode runs out of memory.
     */
    public static Bitmap decodeSampledResource(Resources resource, int resId, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resource, resId, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(resource, resId, options);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes at the given subsampling factor. On OutOfMemoryError it recurses with level + 1
     * while level is below 5, so a start at 1 tries 1, 2, 3, 4, 5 and then gives up with null. Any
     * other exception also gives null.
     */
    public static Bitmap decodeResourceWithSampleSize(Resources resource, int resId, int level) {
        Bitmap bitmap = null;
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        try {
            // Levels of 1 or less leave the default factor, so the image is decoded at full size.
            if (level > 1) {
                options.inSampleSize = level;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(resource, resId, options);
        } catch (OutOfMemoryError exception) {
            if (level < 5) {
                bitmap = decodeResourceWithSampleSize(resource, resId, level + 1);
            }
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Doubles the factor while both half-dimensions divided by it stay above the requested size,
     * so the decoded image never drops below the request. For 2000x1000 and a 300x300 request:
     * halves are 1000 and 500, so the factor goes from 1 to 2, then 500/2 = 250 is not above 300,
     * and the result is 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
        int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns a new blurred bitmap and leaves the input untouched. Below API 17 the blur step is
     * skipped and the unblurred copy is returned.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {

        // Copy of the source bitmap at its own size
        Bitmap outBitmap = Bitmap.createScaledBitmap(
            bitmap, Math.round(bitmap.getWidth()), Math.round(bitmap.getHeight()), false);

        // Separate output bitmap for the out allocation, so the blur does not read and write the
        // same pixels.
        Bitmap newBitmap = Bitmap.createBitmap(outBitmap);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, outBitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, newBitmap);

            // Set the radius of the blur: 0 < radius <= 25
            blurScript.setRadius(radius);
            blurScript.setInput(allIn);

            // Perform the Renderscript
            blurScript.forEach(allOut);

            // Copy the final bitmap created by the out Allocation to newBitmap
            allOut.copyTo(newBitmap);

            // Allocations and the script hold native resources, so they are released before the
            // RenderScript context that owns them.
            allIn.destroy();
            allOut.destroy();
            blurScript.destroy();
        }
        rs.destroy();

        return newBitmap;
    }
}
