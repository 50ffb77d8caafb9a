package com.bribeza.base.util.fragmentBackHandler;

/**
 * A false return means the press was left unhandled.
 */
public interface FragmentBackHandler {
    /**
     * @return true if the back press was handled
     */
    boolean onBackPressed();
}
