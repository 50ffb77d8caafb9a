/*
 * Process-wide string holder that starts empty and returns whatever was last set, null included.
 */
package com.telsavio.telsavio.init;

public class CloudInfoConfig {
    private static String cloudInfo = "";

    public static String getCloudInfoDefault() {
        return cloudInfo;
    }

    public static void setCloudInfoDefault(String cloudInfoDefault) {
        cloudInfo = cloudInfoDefault;
    }
}
