package com.brivovel.ai.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Null context, null or blank text, or a destroyed lifecycle owner drop the toast silently.
 */
private fun showToast(context: Context?, text: String?, duration: Int) {
    if (context == null) {
        return
    }

    if (text.isNullOrBlank()) {
        return
    }
    if (context is LifecycleOwner
        && context.lifecycle.currentState == Lifecycle.State.DESTROYED
    ) {
        return
    }
    VideoToastUtil(context, duration).showText(text)
}

fun Context.toast(text: String?, duration: Int = Toast.LENGTH_LONG) {
    showToast(this, text, duration)
}

fun Context.toast(@StringRes stringRes:Int?, duration: Int = Toast.LENGTH_LONG) {
    // A null resource maps to "", which showToast then drops.
    val text = if (stringRes == null) {
        ""
    } else {
         resources.getString(stringRes)
    }
    showToast(this, text, duration)
}

fun Fragment.toast(text: String?, duration: Int = Toast.LENGTH_LONG) {
    // A detached fragment has no activity, so nothing is shown.
    showToast(activity, text, duration)
}

fun Fragment.toast(@StringRes stringRes:Int?, duration: Int = Toast.LENGTH_LONG) {
    val text = if (stringRes == null) {
        ""
    } else {
        resources.getString(stringRes)
    }
    showToast(activity, text, duration)
}
