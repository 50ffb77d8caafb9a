package brown;

import java.util.Collections;
import java.util.Map;

/**
 * Factory for {@link HttpRequest} instances.
 */
public class HttpRequestFactory {

    /**
     * Creates and returns {@link HttpRequest} instance with given url and empty params.
     *
     * @param url to call the request on.
     */
    public HttpRequest create(String url) {
        // An empty map yields no query string, so the url is used exactly as given.
        return create(url, Collections.<String, String>emptyMap());
    }

    /**
     * Creates and returns {@link HttpRequest} instance with given url and params.
     *
     * @param url to call the request on.
     * @param params of the request.
     */
    public HttpRequest create(String url, Map<String, String> params) {
        // Each call builds a new request. The params map is held as passed, not copied.
        return new HttpRequest(url, params);
    }
}
