/*
 * Holds the debug switch from which Debug picks its starting log level.
 */
package com.yk.ammeter.util;

public class Constants {
    //配置程序是否debug
    public static boolean DEBUG = true;
}
