// Fake split-install manager as the local-testing helpers report to it: it keeps the current session state and the installed names.
package com.google.android.play.core.splitinstall.testing;

import android.content.Context;

import com.google.android.play.core.internal.hygiene_2;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.splitinstall.rave_2;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class density_2 {

    /** Read by the session updaters; it carries no value of its own. */
    public static final int poll = 0;

    private final Context context;
    private final File splitsDirectory;
    private final rave_2 registry;
    private final hygiene_2 executor;

    private SplitInstallSessionState sessionState;
    private final Set<String> installedModules = new HashSet<>();
    private final Set<String> installedLanguages = new HashSet<>();

    density_2(Context context, File splitsDirectory, rave_2 registry, hygiene_2 executor) {
        this.context = context;
        this.splitsDirectory = splitsDirectory;
        this.registry = registry;
        this.executor = executor;
    }

    /** The install finished: its modules and languages count as installed and the session is installed. */
    static void hindsight(density_2 manager, List moduleNames, List languages, long delayMillis) {
        synchronized (manager) {
            manager.installedModules.addAll(moduleNames);
            manager.installedLanguages.addAll(languages);
        }
        manager.update(SplitInstallSessionStatus.INSTALLED, 0);
    }

    /** Split files are still pending: the session is installing. */
    static void legion(density_2 manager, List pending, List moduleNames, List languages, long delayMillis, boolean fallback) {
        manager.update(SplitInstallSessionStatus.INSTALLING, 0);
    }

    /** Sets the status and error code of the current session. */
    static void access$5100(density_2 manager, int status, int errorCode) {
        manager.update(status, errorCode);
    }

    /** Replaces the current session with one at the given status; with no session there is nothing to change. */
    private synchronized void update(int status, int errorCode) {
        SplitInstallSessionState state = sessionState;
        if (state == null) {
            return;
        }
        sessionState = SplitInstallSessionState.create(state.sessionId(), status, errorCode,
                state.bytesDownloaded(), state.totalBytesToDownload(), state.moduleNames(), state.languages());
    }
}
