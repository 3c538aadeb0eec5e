package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：删除了一条福播，id 为其 fv_id
 */
public class FuboDelEvent {

    public int id;

    public FuboDelEvent(int id) {
        this.id = id;
    }
}
