package com.telsavio.telsavio.helper;

/**
 * 服务器的信息
 */
public class ServerInfo {
    /**
     * ip:   ip
     * region   地区
     * port  端口
     * weight   权重；
     * city 城市
     * isp  运营商
     * connType  连接类型
     * connect   是否连接
     */
    public static String ip="";
    public static String region="";
    public static String port="";
    public static String weight="";
    public static String city="";
    public static String isp="";
    public static String connType="";
    public static boolean connected=false;

    /**
     * Overwrites every field at once, so nothing is kept from the previous server. The fields are
     * static, so only one server's info is held per process.
     */
    public  static void  setInfo(String ssIp,String ssRegion,String ssPort,String ssWeight,String ssCity,String ssIsp,String ssConnType,boolean isConnect){
        ip=ssIp;
        region=ssRegion;
        port=ssPort;
        weight=ssWeight;
        city=ssCity;
        isp=ssIsp;
        connType=ssConnType;
        connected=isConnect;
    }
}
