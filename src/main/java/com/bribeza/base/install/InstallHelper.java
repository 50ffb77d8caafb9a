// The app's start-up hook into install tracking (AppInitializer): counts the open, checks the app
// version, reports the first open, and keeps the install attribution, which InstallReferrerManager's
// listener updates when attribution completes and when the server has accepted it.
package com.bribeza.base.install;

import android.content.Context;

import com.bribeza.base.installl.InstallListener;
import com.bribeza.base.installl.InstallReferrerManager;
import com.bribeza.base.installl.bean.InstallInfoBean;

/**
 * InstallTracker supplies the recording, version and first-open calls that these static methods
 * forward to.
 */
public class InstallHelper extends InstallTracker {

    /** Null until attribution is known (stored by an earlier launch, or reported in this one). */
    public static volatile InstallInfoBean installInfo;

    private static final InstallListener LISTENER = new InstallListener() {
        @Override
        public void onReady() {
            // onReady takes the manager's current value instead of a value passed in, so it picks
            // up whatever attribution the manager holds at that moment.
            installInfo = InstallReferrerManager.getInstallInfo();
        }

        @Override
        public void onGpSource() {
        }

        @Override
        public void onInstallResult(boolean isGpSource, InstallInfoBean bean) {
            installInfo = bean;
        }
    };

    public static void prepare() {
        recordOpen();
    }

    public static void setAppCode(int versionCode) {
        checkVersion(versionCode);
    }

    public static void init(Context context) {
        // Removing before adding keeps LISTENER registered once, even when init runs more than
        // once.
        InstallReferrerManager.removeListener(LISTENER);
        InstallReferrerManager.addListener(LISTENER);
        // It reads after the listener is attached, so a result that arrives in between still
        // reaches installInfo through the listener.
        installInfo = InstallReferrerManager.getInstallInfo();
        reportFirstOpen(context);
    }
}
