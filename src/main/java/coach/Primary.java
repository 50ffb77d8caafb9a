package coach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Qualifier that separates same-type bindings on parameters, methods and fields.
 */
@Qualifier
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
/**
 * Marks the object as having a primary binding.
 */
public @interface Primary {
}
