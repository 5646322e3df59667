package com.caldemex.zsppay_lib.net.req;

/**
 * Request body of the gateway's pay-URL call: {"sdkInfo": ...}.
 */
public class ZSP_GetUrlReq {
    private String sdkInfo;

    public void setSdkInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }
}
