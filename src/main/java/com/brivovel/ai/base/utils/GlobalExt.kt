/*
 * Extension helpers that open other apps, settings or the browser through ACTION_VIEW intents,
 * plus wrappers that run a block and return a Result. When a chosen app is missing, the social
 * helpers either swallow the error or retry the link without a package. openBrowser normalizes the
 * scheme and shows a toast when nothing handles the link. runReportCatching reports any Throwable
 * to Crashlytics before wrapping it as a failure, while runTimeLog only runs its block and returns
 * the value.
 */
package com.brivovel.ai.base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bribeza.base.app.BaseApplication
import equally.R
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Registers only when the fragment has a view, so before onCreateView or after onDestroyView
 * nothing is added and the call returns null; the listener is never removed here.
 */
fun Fragment.addOnWindowFocusChangeListener(callback: (Boolean) -> Unit) = view?.run {
    this.viewTreeObserver?.addOnWindowFocusChangeListener { hasFocus ->
        callback(hasFocus)
    }
}

fun Activity.chatInViber(mContext: Context, deeplink: String) {
    try {

        // Escaping '+' keeps it from being read as a space in the query, so "+3801" becomes
        // "%2B3801".
        val formatUrl: String = deeplink.replace("+", "%2B")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(formatUrl))
        // With the package pinned, startActivity throws when Viber is absent, and the catch only
        // prints the error, so nothing opens.
        intent.setPackage("com.viber.voip")

        mContext.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

fun Activity.chatInWhatsApp(mContext: Context, deeplink: String) {
    try {
        val formatUrl = deeplink.replace("+", "%2B")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(formatUrl))
        intent.setPackage("com.whatsapp")
        mContext.startActivity(intent)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.jumpFB(context: Context,link: String,rawValue:String) {
    try {
        val uri = Uri.parse(link)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }catch (e:Exception){
        // When no app can handle link, rawValue is opened in the browser instead.
        openBrowser(rawValue)
        e.printStackTrace()
    }
}

fun Activity.jumpIns(context: Context,link: String) {
    try {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.instagram.android")
        context.startActivity(intent)
    } catch (e: Exception) {
        // The retry has no package, so any handler can open the link; an exception thrown here is
        // not caught.
        val uri = Uri.parse(link)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}

fun Activity.jumpTwitter(context: Context,link: String) {
    try {
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.twitter.android")
        context.startActivity(intent)
    } catch (e: Exception) {
        val uri = Uri.parse(link)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

}


@SuppressLint("WrongConstant")
fun Activity.openBrowser(s: String?) {
    if (s.isNullOrBlank()) {
        return
    } else {
        val u = when {
            s.startsWith("www.", ignoreCase = true) -> "http://" + s
            s.startsWith("HTTPS", ignoreCase = true) -> s.replace("HTTPS", "https")
            s.startsWith("HTTP", ignoreCase = true) -> s.replace("HTTP", "http")
            else -> s
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setDataAndNormalize(Uri.parse(u))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(R.string.result_browser_not_exist)
        }
    }
}

@OptIn(ExperimentalContracts::class)
inline fun <T, R> T.runReportCatching(block: T.() -> R): Result<R> {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return try {
        // Errors as well as Exceptions end up as failures instead of propagating; the contract
        // lets a caller assign vals inside block.
        Result.success(this.block())
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        e.printStackTrace()
        Result.failure(e)
    }
}

/**
 * 计时执行 block
 */
inline fun <T, R> T.runTimeLog(tag: String? = null, block: T.() -> R): R {
    val beginTime = System.currentTimeMillis()
    val v = this.block()
    return v
}

fun toSelfSetting() {
    val intent = Intent()
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    // Opens this app's details page in system settings; NEW_TASK is needed because the start comes
    // from the application context, which has no activity task.
    intent.data = Uri.fromParts("package", BaseApplication.appContext.packageName, null)
    BaseApplication.appContext.startActivity(intent)
}


/**
 * 计时执行 block
 */
inline fun <R> runTimeLog(tag: String? = null, block: () -> R): R {
    val beginTime = System.currentTimeMillis()
    val v = block()
    return v
}

@OptIn(ExperimentalContracts::class)
inline fun <R> runReportCatching(block: () -> R): Result<R> {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }
    return try {
        Result.success(block())
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        e.printStackTrace()
        Result.failure(e)
    }
}
