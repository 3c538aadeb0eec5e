/*
 * Carries a top-up amount, as a string, to EventBus subscribers.
 */
package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：充值完成，amount 为充值金额
 */
public class CharageEvent {

    public String amount;

    public CharageEvent(String amount) {
        this.amount = amount;
    }
}
