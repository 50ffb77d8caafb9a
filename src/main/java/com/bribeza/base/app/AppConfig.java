/*
 * Holds app-wide static settings: app id, a mutable environment number, platform, channel and
 * secret key.
 */
package com.bribeza.base.app;

public class AppConfig {
    public static final String appId = "YOUR_APP_ID";

    public static int environment = 0;
    //平台标识：gp
    public static String platform = "gp";
    //渠道标识
    public static String channel;
    public static String secretKey = "";
}
