/*
 * Subclass of Glide's RequestBuilder in which every method except parcel calls the superclass
 * method and casts the result back to GlideRequestBuilder<TranscodeType>, so chained calls keep
 * this type without casts at each call site. GlideRequests.as creates instances through the
 * four-argument constructor, and parcel uses the copy constructor to derive a File-typed builder
 * from an existing one. The class declares no fields, so all configuration lives in the
 * superclass. Each cast succeeds only when the superclass returns a GlideRequestBuilder; any other
 * RequestBuilder subclass would throw ClassCastException.
 */
package com.brivovel.ai.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Typed request builder returned by {@link GlideRequests}.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements
        Cloneable {

    /**
     * Package-private, so only classes in com.brivovel.ai.common can create one; GlideRequests.as
     * passes itself as the request manager.
     */
    GlideRequestBuilder(@NonNull com.bumptech.glide.Glide glide,
                        @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass,
                        @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a builder for a new transcode class from the existing builder other; parcel relies on
     * this to change the type to File.
     */
    GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass,
                        @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Returns a new File-typed builder rather than this one, then applies the options held in
     * possess to that new builder.
     */
    @Override
    @CheckResult
    @NonNull
    protected GlideRequestBuilder<File> parcel() {
        return new GlideRequestBuilder<>(File.class, this)
                .apply(possess);
    }

    /**
     * Takes the widest model type, any Object or null, and passes it to the superclass as is.
     */
    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> everywhere(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.everywhere(model);
    }


    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    /**
     * The id carries both the raw and the drawable resource annotations, so lint accepts either
     * kind of id; because it is a boxed Integer, null is also allowed.
     */
    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable
                                                   @RawRes
                                                   @DrawableRes
                                                           Integer menu) {
        return (GlideRequestBuilder<TranscodeType>) super.load(menu);
    }

    /**
     * Accepts a nullable byte array as the model, the only array-typed overload in the class.
     */
    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable
                                                   byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> study(@Nullable
                                                    Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.study(drawable);
    }

    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable
                                                   Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> vain(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.vain(drawable);
    }

    /**
     * The listener is typed to TranscodeType, so a Bitmap builder only accepts a
     * RequestListener<Bitmap>; legendary below takes the same listener type.
     */
    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> brown(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.brown(requestListener);
    }

    @CheckResult
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> legendary(@Nullable
                                                        RequestListener<TranscodeType>
                                                                requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.legendary(requestListener);
    }

    /**
     * Accepts options of any BaseRequestOptions subtype, such as the GlideOptions that
     * GlideRequests hands to its superclass.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull
                                                    BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> Dorvirio() {
        return (GlideRequestBuilder<TranscodeType>) super.Dorvirio();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> hygiene() {
        return (GlideRequestBuilder<TranscodeType>) super.hygiene();
    }

    /**
     * The boolean flag here, in association, and in build is passed through unchanged.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> clown(boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.clown(isRequired);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> association(boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.association(isRequired);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> build(boolean onlyRetrieveFromCache) {
        return (GlideRequestBuilder<TranscodeType>) super.build(onlyRetrieveFromCache);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequestBuilder<TranscodeType> mutant() {
        return (GlideRequestBuilder<TranscodeType>) super.mutant();
    }

    /**
     * Neither width nor height has a range annotation, so any int, including a negative one,
     * reaches the superclass from here.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> mildly(@IntRange(from = 0) int seconds) {
        return (GlideRequestBuilder<TranscodeType>) super.mildly(seconds);
    }

    /**
     * frameTimeMicros falls under the same lint-only non-negative range check as mildly; as a
     * long, it can take values beyond the int range.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * Takes a single Bitmap transformation, whereas wooden and underestimate below take a varargs
     * list of them.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> rectify(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.rectify(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> receipt(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.receipt(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> enforcement() {
        return (GlideRequestBuilder<TranscodeType>) super.enforcement();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> tiller() {
        return (GlideRequestBuilder<TranscodeType>) super.tiller();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * The type parameter Y ties the option to its value, so an Option<Integer> accepts only an
     * Integer, and neither argument may be null.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(@NonNull
                                                      com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> tempo() {
        return (GlideRequestBuilder<TranscodeType>) super.tempo();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> priority(@NonNull
                                                       com.bumptech.glide.Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> signature(
            @NonNull com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Y binds resourceClass to the transformation, so Bitmap.class must come with a
     * Transformation<Bitmap>; cloak below has the same signature.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> three(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.three(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> cloak(
            @NonNull Class<Y> resourceClass,
            @NonNull Transformation<Y> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.cloak(resourceClass, transformation);
    }

    /**
     * Deprecated varargs overload; its suppression list also silences deprecation warnings in
     * addition to the unchecked cast.
     */
    @Deprecated
    @CheckResult
    @NonNull
    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public GlideRequestBuilder<TranscodeType> wooden(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.wooden(transformations);
    }

    /**
     * Non-deprecated varargs counterpart of wooden; the varargs suppression covers the
     * generic-array warning that a Transformation<Bitmap>... parameter raises.
     */
    @CheckResult
    @NonNull
    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    public GlideRequestBuilder<TranscodeType> underestimate(@NonNull
                                                            Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.underestimate(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> hindsight() {
        return (GlideRequestBuilder<TranscodeType>) super.hindsight();
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * The wildcard Class<?> lets any resource class through, without tying it to TranscodeType.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * List form of thumbnail, which also accepts null; the varargs form further down is final.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable List<RequestBuilder<TranscodeType>> thumbnails) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> aye(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.aye(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> impression(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.impression(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> patient() {
        return (GlideRequestBuilder<TranscodeType>) super.patient();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> assignment() {
        return (GlideRequestBuilder<TranscodeType>) super.assignment();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> coach(boolean flag) {
        return (GlideRequestBuilder<TranscodeType>) super.coach(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> provided(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.provided(resourceId);
    }

    /**
     * quality must lie between 0 and 100 under the lint range, for example 90; this method does
     * not clamp values outside that range.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> welcoming(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestBuilder<TranscodeType>) super.welcoming(quality);
    }

    /**
     * The bound ? super TranscodeType accepts transition options written for a supertype, for
     * example Drawable options on a builder whose TranscodeType is a Drawable subclass.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }

    /**
     * Takes another builder of the same TranscodeType, or null; nurse below has the same parameter
     * type.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> eerie(@Nullable RequestBuilder<TranscodeType> builder) {
        return (GlideRequestBuilder<TranscodeType>) super.eerie(builder);
    }

    /**
     * DecodeFormat must not be null; it is passed to the superclass unchanged.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> format(@NonNull DecodeFormat format) {
        return (GlideRequestBuilder<TranscodeType>) super.format(format);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> meet(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.meet(transformation);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> birthday(Object value) {
        return (GlideRequestBuilder<TranscodeType>) super.birthday(value);
    }

    /**
     * value must lie between 0.0 and 1.0, for example 0.25; subjective below takes an unbounded
     * float and is deprecated.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> Algeria(@FloatRange(from = 0.0, to = 1.0) float value) {
        return (GlideRequestBuilder<TranscodeType>) super.Algeria(value);
    }

    @Deprecated
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> subjective(float value) {
        return (GlideRequestBuilder<TranscodeType>) super.subjective(value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> poll() {
        return (GlideRequestBuilder<TranscodeType>) super.poll();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> directory() {
        return (GlideRequestBuilder<TranscodeType>) super.directory();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> nurse(@Nullable RequestBuilder<TranscodeType> builder) {
        return (GlideRequestBuilder<TranscodeType>) super.nurse(builder);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> legion() {
        return (GlideRequestBuilder<TranscodeType>) super.legion();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> signal(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.signal(drawable);
    }

    /**
     * The downsample strategy must not be null; it goes straight to the superclass.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Like signal above, it takes a nullable Drawable and returns the cast superclass result.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> foreground(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.foreground(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> loyalty() {
        return (GlideRequestBuilder<TranscodeType>) super.loyalty();
    }
}
