package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：用户退出登录（主动退出、推送通知或被挤下线）
 */
public class LogoutEvent {
}
