package income;

/**
 * A false return means the press was left unhandled.
 */
public interface density_2 {
    /**
     * @return true if the back press was handled
     */
    boolean onBackPressed();
}
