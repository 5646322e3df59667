package com.yk.ammeter.util;

import com.amap.api.location.AMapLocation;

public class MapUtils {

    /**
     * The address of a successful fix (error code 0), else "" so the user types one in.
     */
    public static String getLocationStr(AMapLocation location) {
        return location.getErrorCode() == 0 ? location.getAddress() : "";
    }
}
