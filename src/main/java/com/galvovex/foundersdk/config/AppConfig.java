package com.galvovex.foundersdk.config;

/**
 * Values gathered by CloudFontImpl.init and read when requests are built; imsi, iccid and mac are
 * set by nothing, stay null and drop out of the requests.
 */
public class AppConfig {

    // 是否输出日志
    public static boolean logEnabled = false;
    // sdk版本
    public static String sdkVersion = "1.0.0";

    // 用户appid
    public static String appId;
    // 用户appkey
    public static String appKey;

    // 设备系统版本
    public static String systemVersion;
    // 设备型号
    public static String deviceModel;
    // 设备唯一id
    public static String deviceId;
    // sim卡的imsi
    public static String imsi;
    // sim卡的iccid
    public static String iccid;
    // wifi的mac地址
    public static String mac;

    // app版本名称
    public static String appVersionName;
    // app版本号
    public static String appVersionCode;
    // app名称
    public static String appName;
    // app包名
    public static String packageName;
    // app渠道
    public static String channel;

    // 存放字体压缩包的文件夹
    public static String fontDir;
    // 存放临时文件的文件夹
    public static String tempDir;
    // 存放ttf文件的文件夹
    public static String ttfDir;

}
