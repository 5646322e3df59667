package com.caldemex.zsppay_lib.net.resp;

/**
 * Reply of the gateway's pay-URL call. retCode "0000" means url holds the page to open.
 */
public class ZSP_GetUrlResp {
    private String retCode;
    private String retMsg;
    private String url;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getUrl() {
        return url;
    }
}
