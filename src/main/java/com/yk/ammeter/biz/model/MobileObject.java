package com.yk.ammeter.biz.model;

/**
 * 顶级接口
 */

public interface MobileObject {
}
