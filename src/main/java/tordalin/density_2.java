/*
 * Immutable event that pairs a type token with a payload. The constructor passes both values
 * through butcher_2.mink before storing them, and toString prints both.
 */
package tordalin;

import com.google.firebase.components.butcher_2;

public class density_2<T> {
  private final Class<T> type;
  private final T payload;

  public density_2(Class<T> type, T payload) {
    this.type = butcher_2.mink(type);
    this.payload = butcher_2.mink(payload);
  }

  public T density() {
    return this.payload;
  }

  public Class<T> mink() {
    return this.type;
  }

  @Override
  public String toString() {
    return String.format("Event{type: %s, payload: %s}", this.type, this.payload);
  }
}
