/*
 * Opt-in marker: any use of an API it marks without opting in gets a compiler warning.
 */
package androidx.window.core

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING
)
annotation class density_2
