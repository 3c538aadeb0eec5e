/*
 * Holds one user id string, which the constructor sets and getUid() returns unchanged.
 */
package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：融云需要该用户的信息
 */
public class RongUserEvent {

    private String uid;

    public RongUserEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
