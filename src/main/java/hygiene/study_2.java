/*
 * Method annotation holding one class, kept in class files but not available at run time.
 */
package hygiene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface study_2 {
  Class<?> value();
}
