/*
 * Wraps Glide so callers can show images from URLs, files, URIs or bitmaps. It can also report
 * load results, round the corners of images, and pre-download images into Glide's cache while
 * saving the downloaded file's path in CacheStorage. Bitmaps are encoded to PNG bytes before Glide
 * loads them. A static GlideBuilder can be created with initGlideBuilder and then given a disk
 * cache. The helper methods keep no other state.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.bribeza.base.util.ThreadPools;
import com.telsavio.telsavio.cache.CacheKeys;
import com.bribeza.cache.storage.CacheStorage;

import java.io.File;
import java.util.concurrent.Callable;

public class ImageLoaderUtils {

    public static void loadWithCallback(Context context, ImageView imageView,
        Object object, final LoadCallback callback) {
        // Returning false from both listener methods lets Glide go on to its default handling, so
        // the image still reaches imageView after the callback runs.
        Glide.with(context).load(object).listener(
            new RequestListener<Drawable>() {
                @Override public boolean onLoadFailed(
                    @Nullable GlideException e, Object model,
                    Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                    return false;
                }

                @Override public boolean onResourceReady(Drawable resource, Object model,
                    Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onSuccess(resource);
                    }
                    return false;
                }
            })
            .into(imageView);
    }

    /**
     * Pausing and resuming apply to requests tied to this context's lifecycle.
     */
    public static void setRequestsPaused(Context context, boolean isPause) {
        if (isPause) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * @param context  上下文
     * @param imageView    图片控件
     * @param url      图片地址
     */
    public static void displayUrl(Context context, ImageView imageView, String url, Drawable drawable) {
        // A null or empty URL returns without starting a request, so whatever the view showed
        // before stays unchanged.
        if (url == null) {
            return;
        }
        if (url.equals("")) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayUrlWithBitmapPlaceholder(Context context, ImageView imageView, String url, Bitmap placeholder) {
        displayUrl(context, imageView, url, BitmapUtils.toDrawable(placeholder));
    }

    public static void displayUrlOnly(Context context, final ImageView imageView, String url) {
        displayUrlWithId(context, imageView, url, -1);
    }

    public static void displayUrlWithId(Context context, ImageView imageView, String url, int imgId) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayFile(Context context, ImageView imageView, java.io.File file, Drawable drawable) {
        if (file == null) {
            return;
        }
        Glide.with(context).load(file).into(imageView);
    }

    public static void displayFileOnly(Context context, ImageView imageView, java.io.File file) {
        displayFileWithId(context, imageView, file, -1);
    }

    public static void displayFileWithId(Context context, ImageView imageView, java.io.File file, int imgId) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void displayFileWithBitmapPlaceholder(Context context, ImageView imageView, File file, Bitmap placeholder) {
        displayFile(context, imageView, file, BitmapUtils.toDrawable(placeholder));
    }

    public static void displayBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        displayBitmapWithId(context, imageView, bitmap, -1);
    }

    public static void displayBitmapWithId(Context context, ImageView imageView, Bitmap bitmap, int imgId) {
        if (bitmap == null) {
            return;
        }
        // The bitmap is encoded to PNG bytes and Glide decodes them again, so the loaded image
        // goes through Glide's normal byte-array pipeline.
        byte[] bytes = BitmapUtils.toPngBytes(bitmap);
        Glide.with(context).load(bytes).into(imageView);
    }

    public static void displayBitmapWithDrawable(Context context, ImageView imageView, Bitmap bitmap, Drawable drawable) {
        if (bitmap == null) {
            return;
        }
        byte[] bytes = BitmapUtils.toPngBytes(bitmap);
        Glide.with(context).load(bytes).into(imageView);
    }

    public static void displayBitmapWithBitmapPlaceholder(Context context, ImageView imageView, Bitmap bitmap, Bitmap placeholder) {
        displayBitmapWithDrawable(context, imageView, bitmap, BitmapUtils.toDrawable(placeholder));
    }

    public static void displayUri(Context context, ImageView imageView, Uri uri, Drawable drawable) {
        if (uri == null) {
            return;
        }
        Glide.with(context).load(uri).into(imageView);
    }

    public static void displayUriOnly(Context context, ImageView imageView, Uri uri) {
        displayUriWithPlaceholder(context, imageView, uri, -1);
    }

    public static void displayUriWithPlaceholder(Context context, ImageView imageView, Uri uri, int imgId) {
        Glide.with(context).load(uri).into(imageView);
    }

    public static void displayUriWithBitmapPlaceholder(Context context, ImageView imageView, Uri uri, Bitmap placeholder) {
        displayUri(context, imageView, uri, BitmapUtils.toDrawable(placeholder));
    }

    /**
     * All corner flags are false, so the transformation rounds all four corners.
     */
    public static void loadLogo(Context context, ImageView imageView, String url, int radius) {
        loadImage(context, imageView, url, radius, false, false, false, false);
    }

    public static void loadImage(Context context, final ImageView imageView, String url, int radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, radius);
        transformation.setCorners(leftTop, rightTop, leftBottom, rightBottom);
        // The raw RequestBuilder cast drops the generic type, so into() accepts the view without a
        // type check on the transformed resource.
        RequestBuilder request = (RequestBuilder) Glide.with(context).load(url).transform(transformation);

        request.into(imageView);
    }

    /**
     * Uses a custom target instead of into(imageView), so Glide does not manage the view. The view
     * is made visible once a result arrives, and the listener still gets the success or failure.
     */
    public static void displayRoundedWithListener(Context context, final ImageView imageView, String url, int radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom, RequestListener listener) {
        try {
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, radius);
            transformation.setCorners(leftTop, rightTop, leftBottom, rightBottom);
            RequestBuilder request = (RequestBuilder) Glide.with(context).load(url).transform(transformation);
            request.listener(listener).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Only bitmap-backed results are set on the view; any other drawable type
                    // leaves the old image in place, but the view is still made visible.
                    if (resource instanceof BitmapDrawable) {
                        imageView.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                    }
                    imageView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the URL into Glide's cache on the ads thread. When a file comes back, its path is
     * stored under the image key prefix plus the URL, so it can be looked up later by URL.
     */
    public static void preloadImage(final @NonNull Context context, final String url, final boolean retriable) {
        if (url == null) {
            return;
        }
        Callable<File> job = new Callable<File>() {
            @Override
            public File call() throws Exception {
                try {
                    // The get() call blocks until the download finishes, which is why the job runs
                    // on a background pool and not on the calling thread.
                    return (File) Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                    return null;
                } catch (OutOfMemoryError e) {
                    // A retry after memory trimming is made only once: the nested call passes
                    // false, so a second OutOfMemoryError returns null without retrying again.
                    if (retriable) {
                        if (Util.isOnMainThread()) {
                            trimMemory(context);
                            preloadImage(context, url, false);
                        }
                    }
                    return null;
                }
            }
        };
        com.lzh.easythread.AsyncCallback<File> callback = new com.lzh.easythread.AsyncCallback<File>() {
            @Override
            public void onSuccess(File file) {
                if (file == null) {
                    return;
                }
                CacheStorage.saveValue(CacheKeys.IMAGE_KEY_PREFIX + url, file.getPath());
            }

            @Override
            public void onFailed(Throwable error) {

            }
        };
        ThreadPools.getAdsThread().async(job, callback);
    }

    private static void trimMemory(Context context) {
        // The multiplier of the LOW category is passed as the trim level after truncation to an
        // int.
        Glide.get(context).trimMemory((int) MemoryCategory.LOW.getMultiplier());
    }

    public static void displayUrlWithListener(Context context, final ImageView imageView, String url, int drawableId, RequestListener listener) {
        try {
            // The listener is attached before into(), so it sees failures as well as successes.
            Glide.with(context).load(url).listener(listener).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource instanceof BitmapDrawable) {
                        imageView.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                    }
                    imageView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setDrawable(Context context, ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public interface LoadCallback {
        void onError(Exception e);

        void onSuccess(Drawable drawable);
    }

    /**
     * Must run before setInternalDiskCache or setExternalDiskCache, which otherwise use a null
     * builder.
     */
    public static void initGlideBuilder() {
        glideBuilder = new GlideBuilder();
    }

    /**
     * Configures the builder only; it has no effect unless that builder is later used to build
     * Glide.
     */
    private static void setInternalDiskCache(String path, int diskSize, Context context) {
        glideBuilder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, path, diskSize));
    }

    private static void setExternalDiskCache(String path, int diskSize, Context context) {
        glideBuilder.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory(context, path, diskSize));
    }

    private static GlideBuilder glideBuilder;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
     * 0.5 = 28.0, giving 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
