/*
 * Collects the SDK's shared constants as public static fields: preference keys, storage directory
 * paths, server endpoints, key strings for request and response data, and integer status codes.
 * Only the endpoint urls are built from other values, and Prefs uses appName as the name of its
 * SharedPreferences file.
 */
package com.galvovex.foundersdk.util;

/**
 * The fields are not final, so any class may reassign them. The endpoint urls are concatenated
 * once when the class initializes; for example, startUrl is baseUrl followed by Start/index.
 * baseUrl is private, so only this class reads it. Each directory path begins and ends with a
 * slash, so a file name can be appended directly. The status codes are 100, 101 and 102 for the
 * initialization stages and 200 for the normal path.
 */
public class Constants {

    /* ----------键值设置---------- */

    // app名称
    public static String appName = "founder";
    // 用户的令牌值
    public static String tokenKey = "token";
    // 用户的userid
    public static String useridKey = "userid";
    // 统计数据的key
    public static String statisticsKey = "statistics";

    /* ----------路径设置---------- */

    // 存放字体图片的文件夹
    public static String fontDirPath = "/Android/data/com.galvovex.foundersdk/files/fonds/";
    // 存放临时文件的文件夹
    public static String tempDirPath = "/Android/data/com.galvovex.foundersdk/files/temp/";
    // 存放ttf文件的文件夹
    public static String ttfDirPath = "/Android/data/com.galvovex.foundersdk/files/ttf/";
    // 基准url
    private static String baseUrl = "https://api.typeservice.example/mt.php/";
    // 初始url
    public static String startUrl = baseUrl + "Start/index";
    // 更新授权字体列表
    public static String fontListUrl = baseUrl + "SdkFontlist/index.html";
    // 上传统计信息的url
    public static String sdkLogUrl = baseUrl + "SdkLog/index";

    /* ----------在html中嵌套的通用Key---------- */

    // 返回数据的标示
    public static String tagKey = "tag";
    // 用户appid
    public static String appIdKey = "appid";
    // 用户appkey
    public static String appKeyKey = "appkey";
    // app包名
    public static String packageNameKey = "packagename";
    // sdk版本
    public static String sdkVersionKey = "sdk_version";
    // app版本
    public static String appVersionKey = "app_version";
    // 设备系统标示
    public static String osKey = "os";
    // 设备ua标示
    public static String uaKey = "ua";
    // sim卡的imsi
    public static String imsiKey = "imsi";
    // 手机的imei
    public static String imeiKey = "imei";
    // sim卡的iccid
    public static String iccidKey = "iccid";
    // wifi的mac地址
    public static String macKey = "mac";
    // 用户id
    public static String useridField = "userid";
    // 返回数据的请求状态值
    public static String errcodeKey = "errcode";
    // 返回数据的请求状态的说明
    public static String messageKey = "message";
    // 返回数据的用户的令牌值
    public static String tokenField = "token";
    // 用户签名信息
    public static String secretKey = "secret";
    // 用户签名需要的字符串
    public static String signSalt = "YOUR_SIGN_SALT";
    // 用户签名需要的字符串
    public static String signKey = "YOUR_SIGN_KEY";

    /* ----------fontlist中嵌套的Key---------- */

    // 存放字体信息的key
    public static String listKey = "list";
    // 字体id字符串
    public static String fontIdKey = "fontid";
    // 字体名称字符串
    public static String fontStringKey = "fontstring";
    // 更新字体名称的字符串
    public static String nameKey = "name";
    // 字体大小字符串
    public static String sizeKey = "size";
    // 字体的语言字符串
    public static String languageKey = "language";
    // 字体授权数量字符串
    public static String numKey = "num";
    // 字体图片字符串
    public static String imageUrlKey = "imageurl";
    // 字体的状态字符串
    public static String stateKey = "state";
    // 更新下载地址
    public static String downUrlKey = "downurl";
    // 字体的版本字符串
    public static String versionKey = "version";

    /* ----------应用统计中嵌套的Key---------- */

    // 上传数据的类型标示
    public static String statisticsTypeKey = "statistics_type";
    // 上传数据标志的对应数据
    public static String statisticsInfoKey = "statistics_info";
    // 上传数据的统计集合标志
    public static String statisticsListKey = "statistics_list";
    // 上传数据的时间字符串
    public static String timeKey = "time";
    // 上传数据的状态码标志
    public static String statusKey = "status";
    // 上传数据的个数标志
    public static String countKey = "count";

    /* ----------业务逻辑需要的code---------- */

    // 初始化完成的code
    public static int codeInit = 100;
    // 正在初始化的code
    public static int codeLoading = 101;
    // 等待初始化的code
    public static int codeWaiting = 102;
    // 正常逻辑的code
    public static int codeOk = 200;

}
