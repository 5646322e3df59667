package com.yk.ammeter.biz.model;

/**
 * 数据响应
 */

public class TResponse {
}
