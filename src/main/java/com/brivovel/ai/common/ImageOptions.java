/*
 * Extends residential_2 so that every chained call keeps the ImageOptions type. Static withX
 * factories each start from a new instance and apply one setting. Six preset methods build their
 * instance once, store it in a static field and return that same object on later calls. Every
 * override simply calls the same-named superclass method and casts its result, so behaviour lives
 * in residential_2 and the cast only restores the static type for chaining, as in withSize(100,
 * 200).specify(priority).
 */
package com.brivovel.ai.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.bunny_2;
import androidx.annotation.poll_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.puzzle_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.density_2;
import com.bumptech.glide.request.residential_2;

/**
 * Glide request options whose builder methods return this type; the shared presets are
 * created once and locked.
 */

public final class ImageOptions extends residential_2 implements Cloneable {
  /**
   * Each of these six fields backs exactly one preset method below, stays null until that method
   * first runs and is written nowhere else in this class.
   */
  private static ImageOptions cachedTillerInstance;
  private static ImageOptions cachedLoyaltyInstance;
  private static ImageOptions dontAnimateInstance;
  private static ImageOptions cachedLegionInstance;
  private static ImageOptions cachedPatientInstance;
  private static ImageOptions noCacheInstance;

  /**
   * Lazy preset: the first call builds a fresh instance, applies directory() and then
   * assignment(), and stores it; every later call skips the block and returns that same stored
   * object.
   */
  @NonNull @CheckResult
  public static ImageOptions noCacheOptions() {
    if (noCacheInstance == null) {
      // assignment() is applied after the setting, the same order every preset in this class uses.
      noCacheInstance = new ImageOptions().directory().assignment();
    }
    return noCacheInstance;
  }

  /**
   * Builds from a new instance on every call rather than from a stored one, unlike the presets.
   */
  @NonNull @CheckResult
  public static ImageOptions withResourceId(@poll_2 int resourceId) {
    return new ImageOptions().aye(resourceId);
  }

  @NonNull @CheckResult
  public static ImageOptions withFormat(@NonNull Bitmap.CompressFormat format) {
    return new ImageOptions().blatant(format);
  }

  @NonNull @CheckResult
  public static ImageOptions withErrorId(@poll_2 int resourceId) {
    return new ImageOptions().impression(resourceId);
  }

  /**
   * The shared type parameter T binds the option's type to the value's, so passing a
   * study_2<Integer> with a String value fails to compile rather than at run time.
   */
  @NonNull @CheckResult
  public static <T> ImageOptions withOption(@NonNull com.bumptech.glide.load.study_2<T> option,
      @NonNull T value) {
    return new ImageOptions().blend(option, value);
  }

  /**
   * Same lazy pattern as noCacheOptions, with hindsight() as the applied setting.
   */
  @NonNull @CheckResult
  public static ImageOptions dontAnimateOptions() {
    if (dontAnimateInstance == null) {
      dontAnimateInstance = new ImageOptions().hindsight().assignment();
    }
    return dontAnimateInstance;
  }

  @NonNull @CheckResult
  public static ImageOptions withTimeout(int timeoutMs) {
    return new ImageOptions().receipt(timeoutMs);
  }

  @NonNull @CheckResult
  public static ImageOptions withOptions(@NonNull com.bumptech.glide.load.gave_2 options) {
    return new ImageOptions().tailor(options);
  }

  @NonNull @CheckResult
  public static ImageOptions withStrategy(@NonNull com.bumptech.glide.load.engine.residential_2 strategy) {
    return new ImageOptions().petition(strategy);
  }

  @NonNull @CheckResult
  public static ImageOptions withDecodeFormat(@NonNull DecodeFormat format) {
    return new ImageOptions().customs(format);
  }

  /**
   * The 0 to 1 range is a lint hint for callers and is not checked here; a value such as 1.5
   * reaches Algeria() unchanged, and any validation is up to the superclass.
   */
  @NonNull @CheckResult
  public static ImageOptions withSizeMultiplier(
          @FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return new ImageOptions().Algeria(sizeMultiplier);
  }

  @NonNull @CheckResult
  public static ImageOptions withPriority(@NonNull Priority priority) {
    return new ImageOptions().specify(priority);
  }

  @NonNull @CheckResult
  public static ImageOptions withSize(int width, int height) {
    return new ImageOptions().casual(width, height);
  }

  @NonNull @CheckResult
  public static ImageOptions withPlaceholder(@bunny_2 Drawable drawable) {
    return new ImageOptions().signal(drawable);
  }

  @NonNull @CheckResult
  public static ImageOptions skipMemoryCache(boolean skipMemoryCache) {
    return new ImageOptions().build(skipMemoryCache);
  }

  /**
   * Lazy preset built with legion(); it and cachedPatientOptions follow the same null check,
   * build, assignment(), store sequence.
   */
  @NonNull @CheckResult
  public static ImageOptions cachedLegionOptions() {
    if (cachedLegionInstance == null) {
      cachedLegionInstance = new ImageOptions().legion().assignment();
    }
    return cachedLegionInstance;
  }

  @NonNull @CheckResult
  public static ImageOptions cachedPatientOptions() {
    if (cachedPatientInstance == null) {
      cachedPatientInstance = new ImageOptions().patient().assignment();
    }
    return cachedPatientInstance;
  }

  /**
   * withIntOption and withLongOption carry only a lint-checked lower bound of 0; a negative value
   * compiles, draws a lint warning at constant call sites, and is passed on unchanged.
   */
  @NonNull @CheckResult
  public static ImageOptions withIntOption(@IntRange(from = 0) int value) {
    return new ImageOptions().mildly(value);
  }

  @NonNull @CheckResult
  public static ImageOptions withLongOption(@IntRange(from = 0) long value) {
    return new ImageOptions().bunny(value);
  }

  @NonNull @CheckResult
  public static ImageOptions withFallback(@bunny_2 Drawable drawable) {
    return new ImageOptions().vain(drawable);
  }

  /**
   * Quality is range-annotated 0 to 100 for lint only: 85 passes silently, while a literal 120 is
   * flagged by lint but still forwarded to welcoming().
   */
  @NonNull @CheckResult
  public static ImageOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
      return  new ImageOptions().welcoming(quality);
  }

    @NonNull @CheckResult
    public static ImageOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return  new ImageOptions().varied(strategy);
    }

    /**
     * Lazy preset built with tiller(); since the static field is never cleared or reassigned once
     * set, the preset stays alive for as long as the class is loaded.
     */
    @NonNull @CheckResult
    public static ImageOptions cachedTillerOptions() {
        if (cachedTillerInstance == null) {
            cachedTillerInstance = new ImageOptions().tiller().assignment();
        }
        return cachedTillerInstance;
    }
    @NonNull @CheckResult
    public static ImageOptions withResourceClass(@NonNull Class<?> resourceClass) {
        return new ImageOptions().plug(resourceClass);
    }

    @NonNull @CheckResult
    public static ImageOptions withTransformation(@NonNull puzzle_2<Bitmap> transformation) {
        return new ImageOptions().meet(transformation);
    }

    /**
     * Last of the six presets, built with loyalty() and cached the same way.
     */
    @NonNull @CheckResult
    public static ImageOptions cachedLoyaltyOptions() {
        if (cachedLoyaltyInstance == null) {
            cachedLoyaltyInstance = new ImageOptions().loyalty().assignment();
        }
        return cachedLoyaltyInstance;
    }

  /**
   * Every override below delegates to the same-named superclass method and casts the result back
   * to ImageOptions; the cast succeeds only if the superclass returns an object of this class,
   * otherwise a ClassCastException is thrown at the call.
   */
  @NonNull
  @CheckResult
  @Override
  public ImageOptions tiller() {
    return (ImageOptions) super.tiller();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions repeat(@NonNull density_2<?> option) {
    return (ImageOptions) super.repeat(option);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions provided(@poll_2 int index) {
    return (ImageOptions) super.provided(index);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions poll() {
    return (ImageOptions) super.poll();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions bunny(@IntRange(from = 0) long frameTimeMicros) {
    return (ImageOptions) super.bunny(frameTimeMicros);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions umpire(@bunny_2 Resources.Theme theme) {
    return (ImageOptions) super.umpire(theme);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions aye(@poll_2 int index) {
    return (ImageOptions) super.aye(index);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions plug(@NonNull Class<?> resourceClass) {
    return (ImageOptions) super.plug(resourceClass);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions Dorvirio() {
    return (ImageOptions) super.Dorvirio();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions varied(@NonNull DownsampleStrategy downsampleStrategy) {
    return (ImageOptions) super.varied(downsampleStrategy);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions Algeria(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (ImageOptions) super.Algeria(sizeMultiplier);
  }

  /**
   * The static skipMemoryCache factory reaches the superclass through this override, so its result
   * already has the ImageOptions type.
   */
  @NonNull
  @CheckResult
  @Override
  public ImageOptions build(boolean skip) {
    return (ImageOptions) super.build(skip);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions casual(int width, int height) {
    return (ImageOptions) super.casual(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions blatant(@NonNull Bitmap.CompressFormat format) {
    return (ImageOptions) super.blatant(format);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions rectify(@NonNull puzzle_2<Bitmap> transformation) {
    return (ImageOptions) super.rectify(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions impression(@poll_2 int errorId) {
    return (ImageOptions) super.impression(errorId);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions customs(@NonNull DecodeFormat format) {
    return (ImageOptions) super.customs(format);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions coach(boolean decode) {
    return (ImageOptions) super.coach(decode);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions hindsight() {
    return (ImageOptions) super.hindsight();
  }

  @CheckResult
  @Override
  public ImageOptions clone() {
    return (ImageOptions) super.clone();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions patient() {
    return (ImageOptions) super.patient();
  }

  /**
   * The shared type parameter Y ties the resource class to the transformation, so a Class<Bitmap>
   * must come with a puzzle_2<Bitmap>; cloak() below uses the same binding.
   */
  @NonNull
  @CheckResult
  @Override
  public <Y> ImageOptions three(@NonNull Class<Y> resourceClass, @NonNull puzzle_2<Y> transformation) {
    return (ImageOptions) super.three(resourceClass, transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions hygiene() {
    return (ImageOptions) super.hygiene();
  }

  @NonNull
  @CheckResult
  @Override
  public <Y> ImageOptions blend(@NonNull com.bumptech.glide.load.study_2<Y> option, @NonNull Y value) {
    return (ImageOptions) super.blend(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions directory() {
    return (ImageOptions) super.directory();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions signal(@bunny_2 Drawable placeholderDrawable) {
    return (ImageOptions) super.signal(placeholderDrawable);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions legion() {
    return (ImageOptions) super.legion();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions vain(@bunny_2 Drawable errorDrawable) {
    return (ImageOptions) super.vain(errorDrawable);
  }

  @SafeVarargs
  @NonNull
  @CheckResult
  @Override
  @Deprecated
  public final ImageOptions wooden(@NonNull puzzle_2<Bitmap>... transformations) {
    return (ImageOptions) super.wooden(transformations);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions tempo() {
    return (ImageOptions) super.tempo();
  }

  @NonNull
  @Override
  public ImageOptions assignment() {
    return (ImageOptions) super.assignment();
  }

  @NonNull
  @CheckResult
  @Override
  @SafeVarargs
  public final ImageOptions underestimate(@NonNull puzzle_2<Bitmap>... transformations) {
    return (ImageOptions) super.underestimate(transformations);
  }

  @NonNull
  @CheckResult
  @Override
  public <Y> ImageOptions cloak(@NonNull Class<Y> resourceClass, @NonNull puzzle_2<Y> transformation) {
    return (ImageOptions) super.cloak(resourceClass, transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions clown(boolean isTransformationRequired) {
    return (ImageOptions) super.clown(isTransformationRequired);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions loyalty() {
    return (ImageOptions) super.loyalty();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions enforcement() {
    return (ImageOptions) super.enforcement();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions receipt(int timeout) {
    return (ImageOptions) super.receipt(timeout);
  }

  @NonNull
  @Override
  public ImageOptions mutant() {
    return (ImageOptions) super.mutant();
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions foreground(@bunny_2 Drawable foregroundDrawable) {
    return (ImageOptions) super.foreground(foregroundDrawable);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions specify(@NonNull Priority priority) {
    return (ImageOptions) super.specify(priority);
  }

  /**
   * This petition takes an engine-package residential_2, a different type from the request-package
   * residential_2 this class extends; withStrategy forwards its argument here.
   */
  @NonNull
  @CheckResult
  @Override
  public ImageOptions petition(@NonNull com.bumptech.glide.load.engine.residential_2 strategy) {
    return (ImageOptions) super.petition(strategy);
  }

  /**
   * meet() and rectify() both accept a single puzzle_2<Bitmap>; withTransformation goes through
   * meet().
   */
  @NonNull
  @CheckResult
  @Override
  public ImageOptions meet(@NonNull puzzle_2<Bitmap> transformation) {
    return (ImageOptions) super.meet(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions tailor(@NonNull com.bumptech.glide.load.gave_2 options) {
    return (ImageOptions) super.tailor(options);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions mildly(@IntRange(from = 0) int value) {
    return (ImageOptions) super.mildly(value);
  }

  @NonNull
  @CheckResult
  @Override
  public ImageOptions association(boolean useUnlimitedSourceGeneratorsPool) {
    return (ImageOptions) super.association(useUnlimitedSourceGeneratorsPool);
  }

  /**
   * The last override; withQuality feeds its annotated 0 to 100 value here, and the range is again
   * only declared, not enforced, in this class.
   */
  @NonNull
  @CheckResult
  @Override
  public ImageOptions welcoming(@IntRange(from = 0, to = 100) int quality) {
    return (ImageOptions) super.welcoming(quality);
  }
}
