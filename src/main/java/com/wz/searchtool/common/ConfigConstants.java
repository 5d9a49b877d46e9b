/*
 * Mutable static settings shared across the app: search duration, server and broadcast addresses,
 * and login credentials.
 */
package com.wz.searchtool.common;

public class ConfigConstants {

    public static final String DISMISS_LOAD_DIALOG = "DISMISS_LOAD_DIALOG";

    // 控制寻找IP的时长
    public static int SEARCH_TIME = 36;

    /**
     * Volatile, so a value written by one thread is seen by other threads without locking.
     */
    public static volatile String RETROFIT_IP = "http://192.168.1.1";

    /**
     * 搜索广播发往的地址
     */
    public static volatile String BROADCAST_IP = "255.255.255.255";

    public static volatile boolean RETROFIT_IP_EXCHANGE = false;

    public static String userName = "admin";

    /**
     * 字符数为7个字符
     */
    public static String userPwd1 = "XXXXXXX";

    /**
     * 字符数为10
     */
    public static String userPwd2 = "XXXXXXXXXX";


    /**
     * Starts as the ten-character password.
     */
    public static volatile String userPwd =  userPwd2;


    public static String openSetPwd= "XXXXXXXX";


}
