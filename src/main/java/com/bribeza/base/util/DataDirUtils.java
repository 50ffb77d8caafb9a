/*
 * Returns the app's private data directory path, or null for a null context.
 */
package com.bribeza.base.util;

import android.content.Context;

public class DataDirUtils {
    public static String getDataDir(Context context) {
        return null == context ? null : context.getApplicationInfo().dataDir;
    }
}
