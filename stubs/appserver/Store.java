// Stand-in for the app servers' data: what the replacement server keeps, in memory, for one run.
package appserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** Uploaded files by name, as PUT to the upload URLs. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
}
