/*
 * Shows long toasts from any thread. Each public overload resolves its text through the given or
 * application context and ends in showToastOnMain. That method posts the toast to the main thread
 * via ThreadUtils and builds it with ToastCompat on the application context. Null contexts and
 * empty text are ignored, and thrown errors are printed and swallowed.
 */
package com.bribeza.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.bribeza.base.app.BaseApplication;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtils {
    /**
     * Context and text are checked again inside the posted runnable, and the toast is built on the
     * application context rather than the caller's.
     */
    private static void showToastOnMain(@NonNull final Context context, final String text, final int duration) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context == null || TextUtils.isEmpty(text)) {
                        return;
                    }
                    ToastCompat.makeText(context.getApplicationContext(), text, duration).show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves the string resource and forwards the caller's duration.
     */
    private static void showToastWithDuration(@NonNull final Context context, @StringRes final int contentRes,
                                              final int duration) {
        try {
            showToastOnMain(context, context.getResources().getString(contentRes), duration);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 显示toast
     *
     * @param text 要显示的文字
     */
    public static void showToast(@NonNull Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        try {
            // Every public overload funnels here, so toasts from them are LENGTH_LONG.
            showToastOnMain(context, text, Toast.LENGTH_LONG);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 显示toast
     *
     * @param resId Toast显示的文字的Res Id
     */
    public static void showToast(Context context, @StringRes int resId) {
        if (context == null) {
            return;
        }
        try {
            // A missing resource throws and is printed here instead of propagating.
            showToast(context, context.getResources().getString(resId));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showToast(@StringRes int resId) {
        try {
            // Depends on BaseApplication providing an app context; if the lookup throws, the toast
            // is skipped.
            showToast(BaseApplication.Companion.getAppContext().getString(resId));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showToast(String text) {
        try {
            showToast(BaseApplication.Companion.getAppContext(), text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
