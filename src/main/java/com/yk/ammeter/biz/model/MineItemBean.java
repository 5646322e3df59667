/*
 * Menu entry for the Mine page. Its title string and int image are set in the constructor and have
 * no setters.
 */
package com.yk.ammeter.biz.model;

/**
 * "我的"页面的菜单项: 标题和图标
 */
public class MineItemBean {
    private String title;
    private int image;

    public MineItemBean(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
