/*
 * Runtime-retained method annotation carrying a single Class, itself annotated with specify.Any
 * and readable through reflection.
 */
package host;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@specify.Any
public @interface TypeValue {
  Class<?> value();
}
