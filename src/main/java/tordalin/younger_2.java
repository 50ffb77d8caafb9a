package tordalin;

import java.util.concurrent.Executor;

/**
 * Three generic methods pair an event class with a subscriber for it or its supertypes; one also
 * takes an Executor.
 */
public interface younger_2 {
  <T> void density(Class<T> type, mink_2<? super T> subscriber);
  <T> void mink(Class<T> type, Executor executor, mink_2<? super T> subscriber);
  <T> void younger(Class<T> type, mink_2<? super T> subscriber);
}
