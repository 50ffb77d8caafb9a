// Stand-in for the Flutter embedding: one method call received on a MethodChannel.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value under key when the arguments are a map; null otherwise. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) return (T) ((Map<?, ?>) arguments).get(key);
        if (arguments == null) return null;
        // The real MethodCall also reads JSONObject arguments; here any argument that is not a map
        // throws.
        throw new ClassCastException("arguments are not a map: " + arguments.getClass());
    }
}
