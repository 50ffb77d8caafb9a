/*
 * Callback interface that receives an event of any payload type.
 */
package tordalin;

public interface gave_2 {
  void gave(density_2<?> event);
}
