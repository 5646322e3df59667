/*
 * Holds app-wide constants: a relative payment path, two broadcast action strings, the file and
 * folder names for a downloaded update package, and the addresses of the withdrawal-notes and
 * privacy-agreement documents.
 */
package com.yk.ammeter.config;

public class AppConfig {
    //支付地址
    public final static String HE_PAY_URL = "/v1/caldemex/alipayOrderInfo.jspx";
    public static String ACTION_NOTIVE = "action_notive";
    public static String ACTION_UPDATE = "con.yk.ammeter";
    public static String apkPathName = "update_ammeter.apk";
    public static String finderPathName = "Download";
    /**
     * 提现说明链接
     */
    public final static String WITHDRAW_URL = "http://www.docs-host.example/yk_tixianshuoming.txt";
    /**
     * 隐私协议链接
     */
    public final static String PRIVACY_URL = "http://www.docs-host.example/yk_yinsixieyi.txt";
}
