// Marker annotation for callback methods of deferred APIs (used on birthday.Deferred.Registration).
package wooden;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface density_2 {
}
