package birthday;

/**
 * A "provider" of an instance of type T.
 *
 */
public interface Provider<T> {

    /**
     * Returns the provided instance. Nothing here promises a fresh or shared one.
     */
    T get();

}
