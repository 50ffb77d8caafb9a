// Split-install listener registry type handed to the fake manager; the first-commit code only passes it along.
package com.google.android.play.core.splitinstall;

/**
 * Empty public interface that serves only as a type and declares no members.
 */
public interface rave_2 {
}
