package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：尚未设置支付密码
 */
public class GoSetPayPasswordEvent {
}
