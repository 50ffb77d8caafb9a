package coach;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Qualifier for a fourth binding of the same injected type.
 */
@Qualifier
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
/**
 * Marks the object as having a quaternary binding.
 */
public  @interface Quaternary {}
