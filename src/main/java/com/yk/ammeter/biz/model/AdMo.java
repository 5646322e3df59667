/*
 * Holds an advertisement's image URL and comment; it has getters but no setters.
 */
package com.yk.ammeter.biz.model;

/**
 * 广告
 */
public class AdMo {
    private String imageUrl;
    private String comment;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getComment() {
        return comment;
    }
}
