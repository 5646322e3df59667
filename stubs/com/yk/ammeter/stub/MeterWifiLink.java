// Stand-in for the meter's Wi-Fi set-up channel (the meter is a device): it keeps the last Wi-Fi
// name and password it was sent, so a test can check them, and reports success.
package com.yk.ammeter.stub;

public final class MeterWifiLink {
    public static String lastSsid;
    public static String lastPassword;

    private MeterWifiLink() {
    }

    public static boolean send(String ssid, String password) {
        lastSsid = ssid;
        lastPassword = password;
        return true;
    }
}
