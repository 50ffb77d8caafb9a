/*
 * Sends one HTTPS GET request and returns its status code and body. The constructor stores the URL
 * and query params, and addHeader fills a header map. execute merges the params into the URL
 * through buildQuery and appendQuery, applies the headers, connects, and reads the whole body with
 * readStream. Params and headers are read only when execute runs, so changes made to them before
 * that call take effect. The stream and connection are released whether the request succeeds or
 * throws.
 */
package brown;

import com.google.firebase.crashlytics.internal.reasonably_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Performs GET requests over HTTPS.
 */
public class HttpRequest {

    private static final String METHOD_GET = "GET";
    /**
     * 2 << 12 is 8192 chars per read call.
     */
    private static final int BUFFER_SIZE = 2 << 12;
    /**
     * Used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private final Map<String, String> params;
    /**
     * The HashMap keeps one value per header name and does not keep insertion order.
     */
    private final Map<String, String> headers;

    /**
     * Creates a request for the given url and query params.
     */
    public HttpRequest(
            String url,
            Map<String, String> params
    ) {
        this.url = url;
        // The caller's map is stored by reference and is only read when execute runs.
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Builds url query out of its key-value pairs, for example: {a=1, b=2} produces "a=1&b=2".
     */
    private String buildQuery(Map<String, String> query) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        final Iterator<Map.Entry<String, String>> iterator = query.entrySet().iterator();
        // An empty map yields "", which makes appendQuery return the URL unchanged.
        if (!iterator.hasNext()) return "";
        final Map.Entry<String, String> first = iterator.next();
        // Keys are appended raw, values are URL-encoded as UTF-8, and a null value becomes empty.
        // For example, {q="a b", x=null} gives "q=a+b&x=" in the map's iteration order.
        builder.append(first.getKey())
                .append("=")
                .append(first.getValue() != null ? URLEncoder.encode(first.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            final Map.Entry<String, String> next = iterator.next();
            builder.append("&")
                    .append(next.getKey())
                    .append("=")
                    .append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
        }
        return builder.toString();
    }

    /**
     * Appends query string to the url given a query params.
     */
    private String appendQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
        String query = buildQuery(params);
        if (query.isEmpty()) return url;
        StringBuilder builder = new StringBuilder();
        if (url.contains("?")) {
            if (url.endsWith("&")) {
                builder.append(query);
            } else {
                builder.append("&").append(query);
            }
        } else {
            builder.append("?").append(query);
        }
        return url + builder.toString();
    }

    /**
     * Reads input stream and returns its content as a string.
     */
    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        // Reads fixed-size chunks until end of stream, and always decodes the body as UTF-8
        // whatever charset the server declares.
        char[] buffer = new char[BUFFER_SIZE];
        int charsRead;
        StringBuilder builder = new StringBuilder();
        while ((charsRead = reader.read(buffer)) != -1) {
            builder.append(buffer, 0, charsRead);
        }
        return builder.toString();
    }

    /**
     * Executes the request and returns {@link HttpResponse}.
     */
    public HttpResponse execute() throws IOException {
        InputStream stream = null;
        HttpsURLConnection connection = null;
        String body = null;
        // Any exception leaves execute before the return, so statusCode is only read after the
        // request has completed.
        int statusCode;
        try {
            final String builtUrl = appendQuery(url, params);
            reasonably_2.reasonably().assignment("GET Request URL: " + builtUrl);
            // The cast limits this to https URLs; an http URL gives a connection that is not an
            // HttpsURLConnection and throws ClassCastException.
            connection = (HttpsURLConnection) new URL(builtUrl).openConnection();
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setRequestMethod(METHOD_GET);
            // Headers must be added before connect, because request properties cannot change once
            // the connection is open.
            for (Map.Entry<String, String> param : headers.entrySet()) {
                connection.addRequestProperty(param.getKey(), param.getValue());
            }
            connection.connect();
            statusCode = connection.getResponseCode();
            // For status codes of 400 and above, getInputStream throws IOException, so those
            // responses reach the caller as an exception and not as an HttpResponse.
            stream = connection.getInputStream();
            if (stream != null) {
                body = readStream(stream);
            }
        } finally {
            // Runs after success and after an exception alike, closing the stream before
            // disconnecting the connection.
            if (stream != null) stream.close();
            if (connection != null) connection.disconnect();
        }
        return new HttpResponse(statusCode, body);
    }

    /**
     * Adds a header to the request.
     */
    public HttpRequest addHeader(Map.Entry<String, String> header) {
        // Delegates to the name/value form, so a repeated name replaces the earlier value.
        return addHeader(header.getKey(), header.getValue());
    }

    /**
     * Adds a header to the request.
     */
    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        // Returns this so that header calls can be chained.
        return this;
    }
}
