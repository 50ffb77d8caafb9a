package hygiene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a type for the annotation processor; {@code glideName} names the generated entry class. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface gave_2 {
  /**
   * If glideName is left unset, the generated entry class is named GlideApp.
   */
  String glideName() default "GlideApp";
}
