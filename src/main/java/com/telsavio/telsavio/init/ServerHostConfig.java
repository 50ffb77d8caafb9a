package com.telsavio.telsavio.init;

/**
 * host and pathInfo are null and port is 0 until setServer is called.
 */
public class ServerHostConfig {
    private static String host;
    private static String pathInfo;
    private static int port;

    public static String getHost() {
        return host;
    }

    public static int getPort() {
        return port;
    }

    public static String getPathInfo() {
        return pathInfo;
    }


    public static void setServer(String hostDefault, int port, String pathInfo) {
        host = hostDefault;
        ServerHostConfig.pathInfo = pathInfo;
        ServerHostConfig.port = port;

    }

    /**
     * This overload leaves port unchanged, so it keeps any value from an earlier three-argument
     * call.
     */
    public static void setServer(String hostDefault, String pathInfo) {
        host = hostDefault;
        ServerHostConfig.pathInfo = pathInfo;
    }

    /** The URL of path on the ad server: the host, its port when one is set, the path prefix, then path. */
    public static String url(String path) {
        return host + (port > 0 ? ":" + port : "") + (pathInfo == null ? "" : pathInfo) + path;
    }
}
