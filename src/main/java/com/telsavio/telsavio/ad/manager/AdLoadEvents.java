/*
 * Holder for optional load callbacks beyond loaded and failed; it has no state of its own.
 */
package com.telsavio.telsavio.ad.manager;

/**
 * Load events a manager tells its load listeners of, besides loaded and failed.
 */
public class AdLoadEvents {
    /**
     * Told once per platform as a manager starts loading it. A load listener that implements it
     * is told.
     */
    public interface LoadStartListener {
        void onLoadStart();
    }
}
