/*
 * Holds one int, left, which the constructor sets and getLeft() returns unchanged.
 */
package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：融云未读消息数变化
 */
public class RongUnReadEvent {

    private int left;

    public RongUnReadEvent(int left) {
        this.left = left;
    }

    public int getLeft() {
        return left;
    }
}
