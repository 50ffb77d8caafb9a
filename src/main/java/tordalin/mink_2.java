/*
 * Callback that receives events whose payload type is its parameter T.
 */
package tordalin;

public interface mink_2<T> {
  void density(density_2<T> event);
}
