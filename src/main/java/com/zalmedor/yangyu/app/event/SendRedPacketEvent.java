/*
 * Holds a red packet's server id, its amount as a string and its count in public fields, all set
 * by the constructor.
 */
package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：直播间发出了红包（服务端返回的红包 id、金额和个数）
 */
public class SendRedPacketEvent {

    public String bagId;
    public String amount;
    public int num;

    public SendRedPacketEvent(String bagId, String amount, int num) {
        this.bagId = bagId;
        this.amount = amount;
        this.num = num;
    }
}
