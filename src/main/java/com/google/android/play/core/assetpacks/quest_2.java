// Asset-pack dependency type that the providers hand to tempo_2; the first-commit code only passes it along.
package com.google.android.play.core.assetpacks;

/**
 * Has no members; it serves only as a parameter type.
 */
interface quest_2 {
}
