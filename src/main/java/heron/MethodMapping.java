/*
 * Source-retained method annotation pairing a required string with optional IntMapping entries,
 * each a name and value plus a mask that defaults to 0; it is discarded after compilation.
 */
package heron;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface MethodMapping {

    /**
     * Usable only as a member value of {@link MethodMapping#intMapping()}.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface IntMapping {

        @NonNull String name();

        int value();
        int mask()      default   0;
    }

    @NonNull String value();

    @NonNull IntMapping[] intMapping() default {};
}
