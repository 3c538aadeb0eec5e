package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：支付宝支付成功
 */
public class AliPaySuccessEvent {
}
