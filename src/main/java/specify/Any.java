// Meta-annotation marking an annotation type as a map key annotation (used by the host.*Value annotations).
package specify;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps this mark readable by reflection, and the target limits it to annotation
 * declarations; it has no members.
 */
@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Any {
}
