package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：登录失效，需要重新登录
 */
public class GoLoginEvent {
}
