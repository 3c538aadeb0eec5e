package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：切换首页标签（0 首页，1 福播，2 商城，3 我的）
 */
public class HomeGoEvent {

    private int index;

    public HomeGoEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
