/*
 * Session-state transform that moves a matching session to status 7, keeping its error code, byte
 * counts, modules and languages.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.splitinstall.SplitInstallException;

public final class residential_2 implements petition_2 {

    public final int density;

    @Override
    public final com.google.android.play.core.splitinstall.SplitInstallSessionState density(com.google.android.play.core.splitinstall.SplitInstallSessionState sessionState) throws SplitInstallException {
        int sessionId = this.density;
        int poll = density_2.poll;
        // Only states with the stored id and a status of 1, 2, 7, 8 or 9 qualify; e.g. session 3
        // at status 2 becomes session 3 at status 7.
        if (sessionState != null && sessionId == sessionState.sessionId()) {
            switch (sessionState.status()) {
                case 1:
                case 2:
                case 7:
                case 8:
                case 9:
                    return com.google.android.play.core.splitinstall.SplitInstallSessionState.create(sessionId, 7, sessionState.errorCode(), sessionState.bytesDownloaded(), sessionState.totalBytesToDownload(), sessionState.moduleNames(), sessionState.languages());
            }
        }
        // A null state, another id or any other status all end here with error -3.
        throw new SplitInstallException(-3);
    }

    public residential_2(int sessionId) {
        this.density = sessionId;
    }
}
