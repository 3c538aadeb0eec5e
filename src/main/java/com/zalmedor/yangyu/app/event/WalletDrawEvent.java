package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：提现成功
 */
public class WalletDrawEvent {
}
