package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：尚未实名认证
 */
public class GoRealNameEvent {
}
