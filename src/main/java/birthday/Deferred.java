package birthday;

import androidx.annotation.NonNull;

/**
 * A provider that doesn't guarantee availability until you register a {@link Registration} with it.
 *
 */
public interface Deferred<T> {
    /**
     * You must register a Registration before the Provider is available.
     * Upon registering, you'll either get a notification immediately if the component is already
     * available, or when it becomes available in the future.
     *
     * @param deferred the callback to be notified upon availablity
     */
    void whenAvailable(@NonNull Registration<T> deferred);

    /**
     * Callback to be notified upon the availability of its generic type
     */
    interface Registration<T> {
        /**
         * Receives the provider itself, not the instance. Call get() on it to obtain T.
         */
        @wooden.density_2
        void onAvailable(Provider<T> provider);
    }
}
