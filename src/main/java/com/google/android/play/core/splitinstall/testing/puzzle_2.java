/*
 * Session-state transform that copies the current state with status 6 and the stored error code,
 * keeping the id, byte counts, modules and languages.
 */
package com.google.android.play.core.splitinstall.testing;

public final class puzzle_2 implements petition_2 {

    public final int density;

    @Override
    public final com.google.android.play.core.splitinstall.SplitInstallSessionState density(com.google.android.play.core.splitinstall.SplitInstallSessionState sessionState) {
        int errorCode = this.density;
        int poll = density_2.poll;

        // With no current state there is nothing to update, so null comes back instead of an
        // exception.
        if (sessionState == null) {
            return null;
        }
        return com.google.android.play.core.splitinstall.SplitInstallSessionState.create(sessionState.sessionId(), 6, errorCode, sessionState.bytesDownloaded(), sessionState.totalBytesToDownload(), sessionState.moduleNames(), sessionState.languages());
    }


    public puzzle_2(int errorCode) {
        this.density = errorCode;
    }
}
