// Registry of install-state listeners for the in-memory update manager (glory.AppUpdateHandler): add, remove, notify.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Adding, removing and taking a snapshot all lock this instance's monitor, so they can run from
 * different threads.
 */
public final class everywhere_2 {

    /**
     * LinkedHashSet keeps each listener once and notifies listeners in the order they were
     * registered.
     */
    private final Set<InstallStateUpdatedListener> listeners = new LinkedHashSet<>();

    /** The context is taken as the caller passes it; listeners are only held in memory. */
    public everywhere_2(Context context) {
    }

    /** Adds a listener; adding it twice keeps one entry. */
    public synchronized void younger(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    /** Removes a listener; an unknown one is ignored. */
    public synchronized void reasonably(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** Passes the state to every listener registered at the time of the call. */
    public void everywhere(InstallState state) {
        ArrayList<InstallStateUpdatedListener> current;
        synchronized (this) {
            // The copy is taken under the lock and the listeners run outside it. A listener may
            // add or remove listeners during its callback without a
            // ConcurrentModificationException, and those changes apply from the next call.
            current = new ArrayList<>(listeners);
        }
        for (InstallStateUpdatedListener listener : current) {
            listener.onStateUpdate(state);
        }
    }
}
