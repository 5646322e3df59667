/*
 * Filters Android Log calls by one process-wide level. Each method logs only when the current
 * level is at or beyond its message level in the enum order NONE, ERROR, WARNING, INFO, DEBUG,
 * VERBOSE. The level starts from Constants.DEBUG and can be changed at runtime with setDebugLevel.
 */
package com.yk.ammeter.util;

import android.util.Log;

public final class Debug {
    /**
     * Read once when Debug is first used, so later changes to Constants.DEBUG have no effect here;
     * use setDebugLevel.
     */
    private static DebugLevel sDebugLevel = Constants.DEBUG ? DebugLevel.ALL : DebugLevel.NONE;

    public static DebugLevel getDebugLevel() {
        return sDebugLevel;
    }

    public static void setDebugLevel(DebugLevel pDebugLevel) {
        if (pDebugLevel == null) {
            throw new IllegalArgumentException("pDebugLevel must not be null!");
        } else {
            sDebugLevel = pDebugLevel;
        }
    }

    public static void v(String tag, String msg) {
        if (sDebugLevel.isSameOrLessThan(DebugLevel.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebugLevel.isSameOrLessThan(DebugLevel.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebugLevel.isSameOrLessThan(DebugLevel.INFO)) {
            Log.i(tag, msg);
        }
    }

    /**
     * The Throwable overloads always log under the fixed tag "LiveEngine".
     */
    public static void w(Throwable e) {
        if (sDebugLevel.isSameOrLessThan(DebugLevel.WARNING)) {
            Log.w("LiveEngine", "warning", e);
        }
    }

    public static void w(String tag, String msg) {
        if (sDebugLevel.isSameOrLessThan(DebugLevel.WARNING)) {
            Log.w(tag, msg);
        }
    }

    public static void e(Throwable e) {
        if (sDebugLevel.isSameOrLessThan(DebugLevel.ERROR)) {
            Log.e("LiveEngine", "Error", e);
        }
    }

    public static void e(String tag, String msg) {
        if (sDebugLevel.isSameOrLessThan(DebugLevel.ERROR)) {
            // A null message is logged as the text "null"; the other overloads pass msg on
            // unchanged.
            Log.e(tag, msg == null ? "null" : msg);
        }
    }


    public enum DebugLevel implements Comparable<DebugLevel> {
        NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE;

        public static DebugLevel ALL = VERBOSE;

        private DebugLevel() {
        }

        /**
         * True when this level's ordinal is at or after pLevel's. For example, with INFO set,
         * INFO.compareTo(DEBUG) is 3-4=-1, so the DEBUG message is dropped, while WARNING gives
         * 3-2=1 and is logged. NONE drops everything.
         */
        private boolean isSameOrLessThan(Debug.DebugLevel pLevel) {
            return this.compareTo(pLevel) >= 0;
        }
    }
}
