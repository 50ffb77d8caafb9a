package brown;

/**
 * Response of an HTTP request.
 */
public class HttpResponse {

    private final int statusCode;
    private final String body;

    /**
     * {@link HttpResponse} constructor. The instances of this class are returned by {@link HttpRequest#execute()}
     * upon successful request execution.
     */
    public HttpResponse(int statusCode, String body) {
        // An immutable holder. The status code is kept even when body is null.
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * @return Response body (can be null if there was no response stream).
     */
    public String body() {
        return body;
    }

    /**
     * @return Status code of the response.
     */
    public int statusCode() {
        return statusCode;
    }
}
