/*
 * Empty final class whose private constructor prevents instances and subclasses.
 */
package impression;

public final class density_2 {
  private density_2() {}
}
