/*
 * DEBUG is a constant false, while VERSION_CODE is read from the installed app once, when the
 * class first loads.
 */
package com.telsavio.telsavio.server.constants;

import com.blankj.utilcode.util.AppUtils;

/**
 * Build facts the ad SDK reads: whether this is a debug build, and the app's version code.
 */
public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = AppUtils.getAppVersionCode();

    private AppConstants() {
    }
}
