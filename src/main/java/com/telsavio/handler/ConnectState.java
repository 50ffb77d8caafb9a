/*
 * Process-wide static holder for a connection flag, a region code and a list of country codes,
 * each read and written through static accessors.
 */
package com.telsavio.handler;

import java.util.ArrayList;
import java.util.List;

public class ConnectState {
    private static boolean connected;
    private static String regionCode = "";
    public static String getRegionCode() {
        return regionCode;
    }

    private static List<String> specCountryList;

    public static boolean isConnected() {
        return connected;
    }

    /**
     * When no list was set, or the stored list is empty, a new four-entry default list is built on
     * every call, so changes to the returned default are not kept.
     */
    public static List<String> getCountryList(){
        if(specCountryList == null || specCountryList.size() == 0 )
            return new ArrayList<String>(){
                {
                    add("US");
                    add("GB");
                    add("JP");
                    add("CA");
                }
            };;
        return specCountryList;
    }

    public static void setRegionCode(String regionCode) {
        ConnectState.regionCode = regionCode;
    }

    public static void setConnected(boolean isConnected){
        connected = isConnected;
    }

    /**
     * A null argument is ignored and the previous list stays in place. An empty list is stored,
     * but getCountryList still returns the defaults for it.
     */
    public static void setSpecCountryList(List<String> specCountryList) {
        if(specCountryList == null)
            return;
        ConnectState.specCountryList = specCountryList;
    }

}
