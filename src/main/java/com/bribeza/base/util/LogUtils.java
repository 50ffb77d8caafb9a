/*
 * Logging entry points with a tag/message method per level plus varargs variants. The varargs
 * variants continue only when setEnabled(true) has been called and at least three arguments are
 * given. The two-argument methods check only that tag and message are non-empty.
 */
package com.bribeza.base.util;

import android.text.TextUtils;

public class LogUtils {

    /**
     * Gates only the varargs methods; the two-argument methods do not read it.
     */
    private static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void debugArgs(String... args){
        // Two or fewer arguments return here, so a tag plus a single message part is not enough;
        // three or more continue.
        if (!enabled || args.length <= 2) {
            return;
        }
        String tag = args[0];
        String msg = concatArgs(args);
    }

    public static void info(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void infoArgs(String... args){
        if (!enabled || args.length <= 2) {
            return;
        }
        String tag = args[0];
        String msg = concatArgs(args);
    }

    public static void warn(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void warnArgs(String... args){
        if (!enabled || args.length <= 2) {
            return;
        }
        String tag = args[0];
        String msg = concatArgs(args);
    }

    public static void error(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void errorArgs(String... args){
        if (!enabled || args.length <= 2) {
            return;
        }
        String tag = args[0];
        String msg = concatArgs(args);
    }

    public static void verbose(String tag, String msg) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void verboseArgs(String... args){
        if (!enabled || args.length <= 2) {
            return;
        }
        String tag = args[0];
        String msg = concatArgs(args);
    }

    public static void wtf(String tag, String msg, Throwable e) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
            return;
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    /**
     * Skips args[0], the tag, and joins the rest with no separator, e.g. {"T", "a", "b"} gives
     * "ab".
     */
    private static String concatArgs(String[] args) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 1; i < args.length; ++i) {
            stringBuilder.append(args[i]);
        }
        return stringBuilder.toString();
    }
}
