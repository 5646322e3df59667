package com.yk.ammeter.util;

/**
 * Logging switch used by the app and the API callbacks. It hands everything on to Debug:
 * setDebug(true) logs every level, setDebug(false) logs nothing.
 */
public class LogLevel {

    public static void setDebug(boolean debug) {
        Debug.setDebugLevel(debug ? Debug.DebugLevel.ALL : Debug.DebugLevel.NONE);
    }

    public static void d(String tag, String msg) {
        Debug.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Debug.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Debug.e(tag, msg);
    }
}
