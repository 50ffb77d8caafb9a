package com.telsavio.telsavio.helper;

/**
 * Seven extra values a host app may add to every ad impression bundle (ad/report/mink_2.younger),
 * sent only while residential is on.
 */
public class gave_2 {
    public static boolean residential;
    public static String density = "";
    public static String mink = "";
    public static String gave = "";
    public static String younger = "";
    public static String study = "";
    public static String reasonably = "";
    public static String everywhere = "";
}
