package com.yk.ammeter.biz.model;

/**
 * 广告点击详情, 由 XutilsHelper.apiClickAd 提交. 代码中没有读写它的字段.
 */
public class advertisementClickDetailDTO {
}
