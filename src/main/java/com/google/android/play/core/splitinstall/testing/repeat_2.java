/*
 * Session-state transform that opens a new session for the stored request, refusing when the
 * current session is not yet in a terminal status.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.splitinstall.SplitInstallException;

import java.util.ArrayList;

public final class repeat_2 implements petition_2 {

    public final com.google.android.play.core.splitinstall.SplitInstallRequest density;

    @Override
    public final com.google.android.play.core.splitinstall.SplitInstallSessionState density(com.google.android.play.core.splitinstall.SplitInstallSessionState sessionState) throws SplitInstallException {
        com.google.android.play.core.splitinstall.SplitInstallRequest errorSource = this.density;
        int poll = density_2.poll;
        // A current state whose hasTerminalStatus() is false rejects the request with error -1.
        if (sessionState != null && !sessionState.hasTerminalStatus()) {
            throw new SplitInstallException(-1);
        }
        // Ids start at 1 when there is no prior state and otherwise follow the previous one, e.g.
        // a finished session 4 yields session 5.
        int id;
        if (sessionState == null) {
            id = 1;
        } else {
            id = sessionState.sessionId() + 1;
        }
        // The new state has status 1, error 0, zero bytes and an empty language list; only the
        // request's module names carry over.
        return com.google.android.play.core.splitinstall.SplitInstallSessionState.create(id, 1, 0, 0L, 0L, errorSource.getModuleNames(), new ArrayList());
    }

    public repeat_2(com.google.android.play.core.splitinstall.SplitInstallRequest errorSource) {
        this.density = errorSource;
    }
}
