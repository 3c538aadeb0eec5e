package com.zalmedor.yangyu.app.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务
 */
public class GeTuiService extends PushService {
}
