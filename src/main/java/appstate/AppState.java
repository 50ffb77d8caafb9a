/*
 * Stores the install attribution in one static, volatile field, so a value set on one thread is
 * seen by other threads.
 */
package appstate;

import com.bribeza.base.installl.bean.InstallInfoBean;

/**
 * The process-wide user state set at start: the install attribution as the install chain left it.
 */
public final class AppState {
    private static volatile InstallInfoBean installInfo;

    private AppState() {
    }

    public static void setInstallInfo(InstallInfoBean info) {
        installInfo = info;
    }
}
