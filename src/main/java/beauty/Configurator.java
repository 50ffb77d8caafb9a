/*
 * Single-method callback that receives a builder of any self type to register encoders on.
 */
package beauty;

import androidx.annotation.NonNull;

public interface Configurator {
    void configure(@NonNull ConfigBuilder<?> builder);
}
