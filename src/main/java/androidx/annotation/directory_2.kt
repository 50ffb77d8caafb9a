/*
 * Marker annotation for constructors, kept in compiled class files but not visible through
 * reflection.
 */
package androidx.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class directory_2
