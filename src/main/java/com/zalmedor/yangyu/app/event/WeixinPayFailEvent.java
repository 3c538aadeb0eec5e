package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：微信支付失败
 */
public class WeixinPayFailEvent {
}
