/*
 * Groups the strings for one app entry: its title, icons for the normal and selected states, and
 * the address of a web page to show.
 */
package com.yk.ammeter.biz.model;

public class AppSetting {
    /**
     * 标题
     */
    public String title;
    /**
     * 默认图标
     */
    public String defaultIcon;
    /**
     * 选中后图标
     */
    public String selectedIcon;
    /**
     * 显示H5界面Url
     */
    public String h5Url;

    /**
     * The fields are also public, so callers can set them directly without passing through these
     * accessors.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
