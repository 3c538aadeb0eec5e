/*
 * Wraps the NotificationBean given to the constructor so subscribers can read it through
 * getNotificationBean(); a null bean is stored as is.
 */
package com.zalmedor.yangyu.app.event;

import com.zalmedor.yangyu.app.bean.NotificationBean;

/**
 * EventBus 事件：收到扫码支付到账的推送
 */
public class TxsSuccessEvent {

    private NotificationBean notificationBean;

    public TxsSuccessEvent(NotificationBean notificationBean) {
        this.notificationBean = notificationBean;
    }

    public NotificationBean getNotificationBean() {
        return notificationBean;
    }
}
