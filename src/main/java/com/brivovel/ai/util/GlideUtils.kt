/*
 * Loads a remote image into an ImageView with rounded corners, showing a low-resolution thumbnail
 * of the same URL first. The activity and fragment overloads both reduce to a Context and share
 * one private loader.
 */
package com.brivovel.ai.util

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class GlideUtils {
    /**
     * Scales the requested size by a quarter, so a 400x400 target loads a 100x100 thumbnail.
     */
    private val thumbnailRequestOptions: RequestOptions = RequestOptions().sizeMultiplier(0.25F)

    fun loadCorner(activity: FragmentActivity, remoteUrl: String, imageView: ImageView, option: Option)=
        loadCorner(activity as Context, remoteUrl, imageView, option)

    fun loadCorner(fragment: Fragment, remoteUrl: String, imageView: ImageView, option: Option)=
        loadCorner(fragment.requireContext(), remoteUrl, imageView, option)

    private fun loadCorner(context: Context, remoteUrl: String, imageView: ImageView, option: Option) {
        Glide.with(context)
                .load(remoteUrl)
                .transform( RoundedCornersTransformation(option.radius, 0, option.cornerType))
                .thumbnail(Glide.with(context).load(remoteUrl).apply(thumbnailRequestOptions))
                .into(imageView)
    }

    class Option {
        /**
         * Defaults round all corners with 10.dp().
         */
        var radius: Int = 10.dp()
        var cornerType = RoundedCornersTransformation.CornerType.ALL
    }
}
