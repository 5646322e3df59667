/*
 * Serializable settings for one startPay call, passed whole to the page activity in a Bundle.
 * sdkInfo goes into the gateway request, and isPro picks the production host. needPage chooses the
 * page flow over the direct URL flow.
 */
package com.caldemex.zsppay_lib;

import java.io.Serializable;

public final class ZSP_Param implements Serializable {
    private String sdkInfo;
    private boolean isPro;
    private boolean needPage;
    private boolean isAutoClose;
    private long showTime;
    private Object backgroundColor;

    /**
     * Defaults are: no page, production gateway, auto-close on, showTime -1 and no background
     * color.
     */
    public ZSP_Param(String sdkInfo) {
        this.needPage = false;
        this.isPro = true;
        this.isAutoClose = true;
        this.showTime = -1;
        this.sdkInfo = sdkInfo;
    }

    public String getSdkInfo() {
        return this.sdkInfo;
    }

    public void setSdkInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public boolean isPro() {
        return this.isPro;
    }

    public void setPro(boolean pro) {
        this.isPro = pro;
    }

    public boolean isAutoClose() {
        return this.isAutoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.isAutoClose = autoClose;
    }

    public long getShowTime() {
        return this.showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public Object getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Object backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isNeedPage() {
        return this.needPage;
    }

    public void setNeedPage(boolean needPage) {
        this.needPage = needPage;
    }
}
