/*
 * Extends ConfirmOderProcedure with one call that opens the shopping-cart screen.
 */
package com.zalmedor.yangyu.app.ui.store.product;

public interface ShopCartProcedure extends ConfirmOderProcedure{

    /**
     * 去购物车
     */
    void goShopCart();

}
