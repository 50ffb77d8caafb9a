package coach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Qualifier for a second binding of the same injected type.
 */
@Qualifier
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
/**
 * Marks the object as having a secondary binding.
 */
public @interface Secondary {}
