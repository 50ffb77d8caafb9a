/*
 * Documented marker annotation for functions, kept in compiled output but not visible at runtime
 * through reflection.
 */
package androidx.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
annotation class petition_2
