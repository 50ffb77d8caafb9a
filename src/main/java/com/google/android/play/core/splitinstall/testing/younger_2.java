/*
 * Empty class; study_2's constructor takes an instance but never keeps it.
 */
package com.google.android.play.core.splitinstall.testing;

public final class younger_2 {
}
