/*
 * Empty final class whose private constructor prevents instances and subclasses.
 */
package dalnelin;

public final class density_2 {
  private density_2() {}
}
