package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：微信支付成功
 */
public class WeixinPaySucessEvent {
}
