/*
 * Final class with only a private constructor, so it cannot be instantiated.
 */
package butcher;

public final class Helpers{
    private Helpers(){
    }
}
