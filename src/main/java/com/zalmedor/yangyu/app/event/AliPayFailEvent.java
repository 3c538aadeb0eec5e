package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：支付宝支付失败
 */
public class AliPayFailEvent {
}
