package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：用户登录成功
 */
public class LoginSuccessEvent {
}
