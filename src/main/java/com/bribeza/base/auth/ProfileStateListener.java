// Told (on the main thread) when the signed-in user's profile changes.
package com.bribeza.base.auth;

public interface ProfileStateListener {
    /**
     * The callback carries no profile, so an implementer has to fetch the current profile itself.
     */
    void onProfileStateChanged();
}
