package com.yk.ammeter.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光service
 */
public class AmmeterJCoreService extends JCommonService {
}
