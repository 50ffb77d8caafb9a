package com.google.android.play.core.splitinstall.testing;

/** Maps the current session state to the next one. */
interface petition_2 {
    /**
     * The state may be null; each implementation chooses to return null, start fresh or throw.
     */
    com.google.android.play.core.splitinstall.SplitInstallSessionState density(com.google.android.play.core.splitinstall.SplitInstallSessionState sessionState) throws com.google.android.play.core.splitinstall.SplitInstallException;
}
