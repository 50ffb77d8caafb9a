/*
 * Self-typed builder: both registration methods return T, so calls can chain while keeping the
 * concrete builder type.
 */
package beauty;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.reasonably_2;
import com.google.firebase.encoders.younger_2;

public interface ConfigBuilder<T extends ConfigBuilder<T>> {

    @NonNull
    <U> T registerEncoder(@NonNull Class<U> clazz, @NonNull reasonably_2<? super U> encoder);

    @NonNull
    <U> T registerDataEncoder(@NonNull Class<U> clazz, @NonNull younger_2<? super U> encoder);
}
