/*
 * A single method, so callers can pass a Java or Kotlin lambda.
 */
package underline;

/**
 * Receives the result of an asynchronous storage call.
 */
public interface Callback<T> {
    void onResult(T result);
}
