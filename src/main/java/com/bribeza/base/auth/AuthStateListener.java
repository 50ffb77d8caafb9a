// Told (on the main thread) when the signed-in user changes.
package com.bribeza.base.auth;

public interface AuthStateListener {
    /**
     * The callback passes no data, so an implementer has to look up the new state itself.
     */
    void onAuthStateChanged();
}
