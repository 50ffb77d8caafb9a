/*
 * Exposes static entry points that each pass their arguments straight to one static method of
 * com.bumptech.glide.gave_2 and return its result, keeping no state of its own. The
 * getRequestManager overloads cover View, FragmentActivity, both Fragment kinds, Context and
 * Activity, and cast the result to everywhere_2. getGlide and the two getPhotoCacheDir methods
 * return gave_2's results uncast. The test hooks reach gave_2 the same way, so their effect and
 * any order they need come from gave_2, not from this class.
 */
package com.brivovel.ai.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.bunny_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class ImageLoader {

    /**
     * Private and empty so the class cannot be instantiated; every member is static.
     */
    private ImageLoader() { }

    @NonNull
    public static everywhere_2 getRequestManager(@NonNull View view) {
        // The cast narrows the result to everywhere_2 and throws ClassCastException if gave_2
        // hands back another type; every other getRequestManager overload relies on the same cast.
        return (everywhere_2) com.bumptech.glide.gave_2.butcher(view);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownForTests() {
        com.bumptech.glide.gave_2.younger();
    }

    @NonNull
    public static everywhere_2 getRequestManager(@NonNull FragmentActivity activity) {
        return (everywhere_2) com.bumptech.glide.gave_2.sphere(activity);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void resetForTests() {
        com.bumptech.glide.gave_2.vain();
    }

    @bunny_2
    public static File getPhotoCacheDir(@NonNull Context context) {
        return com.bumptech.glide.gave_2.loyalty(context);
    }

    @NonNull
    public static everywhere_2 getRequestManager(@NonNull Fragment fragment) {
        return (everywhere_2) com.bumptech.glide.gave_2.operation(fragment);
    }

    @NonNull
    public static com.bumptech.glide.gave_2 getGlide(@NonNull Context context){
        return com.bumptech.glide.gave_2.study(context);
    }

    @Deprecated
    @NonNull
    public static everywhere_2 getRequestManager(@NonNull android.app.Fragment fragment) {
        return (everywhere_2) com.bumptech.glide.gave_2.customs(fragment);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(com.bumptech.glide.gave_2 glide) {
        com.bumptech.glide.gave_2.petition(glide);
    }

    @NonNull
    public static everywhere_2 getRequestManager(@NonNull Context context){
        return (everywhere_2) com.bumptech.glide.gave_2.bunny(context);
    }

    @Deprecated
    @NonNull
    public static everywhere_2 getRequestManager(@NonNull Activity activity) {
        return (everywhere_2) com.bumptech.glide.gave_2.tiller(activity);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(@NonNull Context context, @NonNull com.bumptech.glide.younger_2 builder) {
        com.bumptech.glide.gave_2.poll(context, builder);
    }

    @bunny_2
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return com.bumptech.glide.gave_2.directory(context, cacheName);
    }
}
