package com.zalmedor.yangyu.app.event;

/**
 * EventBus 事件：购物车数量变化
 */
public class ShopCartNumEvent {
}
