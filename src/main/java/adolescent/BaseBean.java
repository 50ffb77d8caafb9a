package adolescent;

import java.io.Serializable;

/**
 * Base of the config beans read from JSON.
 */
public class BaseBean implements Serializable {
}
