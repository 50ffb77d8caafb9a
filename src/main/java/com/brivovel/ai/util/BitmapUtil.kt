/*
 * Bitmap helpers for cropping, downscaling, rotating, mirroring and JPEG saving.
 * checkPictureCompress and decodeBitmap both read image bounds first and pass them to
 * getBestSampleSize for a power-of-two inSampleSize. checkPictureCompress then fixes EXIF rotation
 * through readPictureDegree and toTurn and writes the result to the cache directory with
 * saveBitmapToFile. bitmapClip uses saveBitmapToFile too, so file errors reach its caller.
 */
package com.brivovel.ai.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import androidx.annotation.WorkerThread
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bribeza.base.app.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

object BitmapUtil {

    @Throws(IOException::class)
    @WorkerThread
    fun bitmapClip(bitmap: Bitmap, ratio: Double, targetPath: String) {
        // ratio is read as width divided by height, the same way bitmapRatio is computed.
        val bitmapRatio = bitmap.width * 1.0 / bitmap.height
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val targetWidth: Int
        val targetHeight: Int
        // A narrower target keeps the full height and trims the width; otherwise it keeps the
        // width and trims the height. Example: 1000x500 (2.0) with ratio 1.0 gives 500x500.
        if (ratio < bitmapRatio) {
            targetHeight = bitmapHeight
            targetWidth = (targetHeight * ratio).toInt()
        } else {
            targetWidth = bitmapWidth
            targetHeight = (targetWidth / ratio).toInt()
        }

        val target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(target)
        // Despite the dst names, this rectangle is the source region, centred on the image: for
        // 1000x500 cropped to 500x500 it spans 250 to 750 horizontally and 0 to 500 vertically.
        val dstLeft = (bitmapWidth - targetWidth) / 2.0
        val dstTop = (bitmapHeight - targetHeight) / 2.0
        val dstRight = bitmap.width - dstLeft
        val bottom = bitmap.height - dstTop
        canvas.drawBitmap(
            bitmap,
            Rect(dstLeft.toInt(), dstTop.toInt(), dstRight.toInt(), bottom.toInt()),
            Rect(0, 0, targetWidth, targetHeight),
            Paint()
        )
        saveBitmapToFile(target, 100, File(targetPath))
    }

    @WorkerThread
    fun checkPictureCompress(path: String, maxWidth: Int, maxHeight: Int): String {
        var fitPath = path
        try {
            val options = BitmapFactory.Options()
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val actualWidth = options.outWidth
            val actualHeight = options.outHeight
            // Images already within both limits return the original path unchanged.
            if (actualWidth > maxWidth || actualHeight > maxHeight) {
                options.inJustDecodeBounds = false
                options.inSampleSize = getBestSampleSize(maxWidth, maxHeight, actualWidth, actualHeight)
                var bitmap = BitmapFactory.decodeFile(path, options)
                val degree = readPictureDegree(path)
                if (degree != 0) {
                    bitmap = toTurn(bitmap, degree)
                }
                // The file name comes from the current time in milliseconds.
                val file = File(BaseApplication.appContext.cacheDir, "${System.currentTimeMillis()}.jpg")
                saveBitmapToFile(bitmap, 100, file)
                fitPath = file.absolutePath
                bitmap.recycle()
            }
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            t.printStackTrace()
        }
        return fitPath
    }

    @WorkerThread
    fun decodeBitmap(path: String, maxWidth: Int, maxHeight: Int): WeakReference<Bitmap>? {
        var bitmap: WeakReference<Bitmap>? = null

        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            val actualWidth = options.outWidth
            val actualHeight = options.outHeight
            // Downsampling happens only for oversized images, but the full decode below runs
            // either way.
            if (actualWidth > maxWidth || actualHeight > maxHeight) {
                options.inSampleSize = getBestSampleSize(maxWidth, maxHeight, actualWidth, actualHeight)
            }

            options.inJustDecodeBounds = false
            val decodeBitmap = BitmapFactory.decodeFile(path, options)
            // The result is null when an exception occurs, and the weak reference can be cleared
            // once no strong reference to the bitmap remains.
            bitmap = WeakReference(decodeBitmap)
        } catch (e: Throwable) {
        }

        return bitmap
    }

    fun drawableToBitmap(drawable: Drawable, w: Int, h: Int): Bitmap? {
        // Opaque drawables use RGB_565, which has no alpha and takes two bytes per pixel instead
        // of four.
        val bitmap = Bitmap.createBitmap(w, h, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 获取最合适的sampleSize参数
     *
     * @param reqWidth  目标Width
     * @param reqHeight 目标Height
     * @param width     原始Width
     * @param height    原始Height
     */
    fun getBestSampleSize(
        reqWidth: Int,
        reqHeight: Int,
        width: Int,
        height: Int
    ): Int {
        // The sample size doubles until both scaled dimensions fit. Example: 4000x3000 with limits
        // 1080x1920 tries 1 and 2, then stops at 4, giving 1000x750.
        var sampleSize = 1
        while (width / sampleSize > reqWidth ||
            height / sampleSize > reqHeight
        ) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    fun readPictureDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Orientation values other than these three rotations leave the degree at 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }

    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, quality: Int, file: File) {
        val fos = FileOutputStream(file)
        // quality is passed to JPEG compression, which accepts values from 0 to 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
        fos.flush()
        fos.close()
    }

    /**
     * 图片水平镜像
     *
     * @param img 原图
     * @return 镜像图
     */
    fun toHorizontalMirror(img: Bitmap): Bitmap {
        // 镜像图像处理的关键对象
        val mMatrix = Matrix()
        // A negative x scale flips the image left to right, and the output keeps the same size.
        mMatrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(img, 0, 0, img.width, img.height, mMatrix, true)
    }

    fun toTurn(img: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        // For 90 and 270 degrees the returned bitmap has its width and height swapped, and
        // filtering is on.
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
    }

}
