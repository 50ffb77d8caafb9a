/*
 * Runtime-retained type annotation holding an array of classes, readable through reflection.
 */
package hygiene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface density_2 {
  Class<?>[] value();
}
