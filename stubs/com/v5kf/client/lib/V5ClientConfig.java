// Stand-in for the V5KF chat SDK (not served by any registry): chat settings and the visitor's details. There is no
// chat server, so the connection settings have no effect; the visitor's uid and nickname are kept.
package com.v5kf.client.lib;

import android.content.Context;

public class V5ClientConfig {
    public static boolean USE_HTTPS = true;
    public static int SOCKET_TIMEOUT = 20000;

    private static V5ClientConfig instance;

    private String uid;
    private String nickname;

    public static synchronized V5ClientConfig getInstance(Context context) {
        if (instance == null) {
            instance = new V5ClientConfig();
        }
        return instance;
    }

    public void setHeartBeatEnable(boolean heartBeatEnable) {
    }

    public void setHeartBeatTime(int heartBeatTime) {
    }

    public void setShowLog(boolean showLog) {
    }

    public void setLogLevel(int logLevel) {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(int gender) {
    }

    public void setDefaultServiceByWorker(boolean defaultServiceByWorker) {
    }

    public void setVip(int vip) {
    }

    /**
     * No worker ever joins the stand-in chat, so there is no name.
     */
    public String getWorkerName() {
        return "";
    }
}
