/*
 * Tests of the product spec sheet and the cart: adding a chosen spec and quantity, buying now,
 * totalling the selected cart lines, saving quantity edits, and deleting lines in bulk. Every flow
 * is checked twice, once in the text on screen and once in the rows of the data tables, so a UI
 * action is proven to reach the stored cart or order. The helpers sheet and cart are reused by
 * OrderTest.
 */
package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalmedor.yangyu.app.ui.store.PromoteProductActivity;
import com.zalmedor.yangyu.app.ui.store.product.ShopCartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CartTest extends ShopTest {

    /** The spec sheet the detail's button opens, once the product's specs have arrived. */
    static View sheet(Activity detail, String button) {
        // The spec sheet is only filled once the goods-spec request has been made, and settle lets
        // its answer be applied before the button is clicked. The dialog's decor view is returned
        // because the sheet lives in the dialog window, outside the activity's view tree.
        assertTrue(waitFor(() -> lastRequest("goods-spec") != null));
        settle();
        view(detail, button).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Wraps badge's checked exception so that it can be called inside waitFor predicates.
     */
    static String badgeOf(Activity detail) {
        try {
            return badge(fragment(detail, "ProductDetailFragment"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void specAndQuantityGoIntoTheCartAndTheBadgeCounts() {
        loginAs(1);
        Activity detail = ProductTest.detail("2");
        // User 1's cart starts with a badge count of 2.
        assertTrue(waitFor(() -> "2".equals(badgeOf(detail))));
        View sheet = sheet(detail, "add_to_car_btn");
        shows(sheet, "选择规格", "购买数量", "加入购物车");
        // Adding without a chosen spec must keep the sheet open and send no add-cart request.
        click(sheet, "加入购物车");
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(lastRequest("add-cart"));
        // Choosing 礼盒装 shows its price of 88.00. The two taps on add_btn raise the quantity from 1
        // to 3, so the badge goes from 2 to 5.
        click(sheet, "礼盒装");
        shows(sheet, "已选：礼盒装", "88.00");
        tap(view(sheet, "add_btn"));
        tap(view(sheet, "add_btn"));
        click(sheet, "加入购物车");
        assertTrue(waitFor(() -> "5".equals(badgeOf(detail))));
        // The stored line for sku 2 must hold the chosen quantity and belong to the logged-in
        // user.
        Map<String, Object> line = data("cart", "sku_id", 2).get(0);
        assertEquals(3, line.get("quantity"));
        assertEquals(1, line.get("user_id"));
    }

    @Test
    public void buyNowTakesOneLineToTheOrderAndTravelAsksForPeopleAndDate() {
        loginAs(1);
        // Product 4 is a travel product: its sheet asks for people and a departure date instead of
        // a spec.
        Activity detail = ProductTest.detail("4");
        shows(detail, "旅游信息", "旅游行程");
        View sheet = sheet(detail, "buy_now_btn");
        shows(sheet, "出游人数", "选择出发日期", "下一步");
        click(sheet, "成人");
        // One tap takes the adults from 1 to 2, so the order shows X2 and a total of 2560, which
        // is twice 1280.
        tap(view(sheet, "add_btn"));
        click(sheet, "下一步");
        View order = fragment(detail, "ConfirmOrderFragment").getView();
        shows(order, "桂林山水三日游", "X2", "¥ 2560.0", "2560.00");
        // Buying now takes only this product to the order, not the other cart lines.
        assertFalse(shown(order).contains("新疆有机红枣"));
    }

    /** The cart screen as the category list's cart icon opens it, with a second line (blood pressure meter x1). */
    static Activity cart() {
        // Adds a second cart line, id 2 for goods 3, sku 3, quantity 1, next to user 1's existing
        // line, so the cart lists two products and its header count is 2.
        Map<String, Object> line = added("cart", 0);
        line.put("id", 2);
        line.put("goods_id", "3");
        line.put("sku_id", 3);
        line.put("quantity", 1);
        Activity list = open(PromoteProductActivity.class, PromoteProductActivity.getBundle("1", "滋补养生"));
        view(list, "cart_bottom_img").performClick();
        Activity cart = AppHost.follow(list);
        assertTrue(cart instanceof ShopCartActivity);
        shows(fragment(cart, "ShopCartFragment").getView(), "购物车(2)", "新疆有机红枣", "电子血压计");
        return cart;
    }

    @Test
    public void selectedCartLinesAreTotalledAndCheckedOut() {
        loginAs(1);
        Activity cart = cart();
        View page = fragment(cart, "ShopCartFragment").getView();
        // Selecting the dates line, quantity 2 at 39.90, gives ¥79.8. Checking all adds the meter
        // at 199.00, for 278.8. Deselecting the meter returns the total to 79.8.
        row(view(page, "swip_rec"), "新疆有机红枣").performClick();
        shows(page, "¥79.8", "结算(1)");
        view(page, "all_check").performClick();
        shows(page, "¥278.8", "结算(2)");
        row(view(page, "swip_rec"), "电子血压计").performClick();
        shows(page, "¥79.8", "结算(1)");
        view(page, "sure_btn").performClick();
        View order = fragment(cart, "ConfirmOrderFragment").getView();
        shows(order, "新疆有机红枣", "X2", "¥ 79.8");
        assertFalse(shown(order).contains("电子血压计"));
        // The coupon request is awaited so that the page's asynchronous loading has arrived before
        // the order is confirmed.
        assertTrue(waitFor(() -> lastRequest("my-usable") != null));
        view(order, "confirm_order_btn").performClick();
        assertTrue(waitFor(() -> !data("orders").isEmpty()));
        assertEquals("79.80", data("orders").get(0).get("amount"));
        assertTrue(data("cart", "id", 1).isEmpty());
        assertEquals(1, data("cart", "user_id", 1).size());
    }

    @Test
    public void aQuantityEditIsSavedWhenEditingEnds() {
        loginAs(1);
        Activity cart = cart();
        View page = fragment(cart, "ShopCartFragment").getView();
        row(view(page, "swip_rec"), "新疆有机红枣").performClick();
        click(page, "编辑");
        // In edit mode the rows are found by their spec text. Two taps take the meter from 1 to 3,
        // and one tap takes the dates from 2 to 1. The total is ¥39.90, because only the dates
        // line is selected: 1 × 39.90.
        View row = row(view(page, "swip_rec"), "标准款");
        view(row, "add_btn").performClick();
        view(row, "add_btn").performClick();
        view(row(view(page, "swip_rec"), "500克"), "reduce_btn").performClick();
        assertEquals("¥39.90", ((TextView) view(page, "all_price_txt")).getText().toString());
        click(page, "完成");
        // The quantities are written back only after 完成 is tapped, so they are awaited here.
        assertTrue(waitFor(() -> data("cart", "id", 2).get(0).get("quantity").equals(3)));
        assertTrue(waitFor(() -> data("cart", "id", 1).get(0).get("quantity").equals(1)));
    }

    @Test
    public void severalLinesAreDeletedAtOnce() {
        loginAs(1);
        Activity cart = cart();
        View page = fragment(cart, "ShopCartFragment").getView();
        click(page, "编辑");
        // In edit mode the sure button deletes. Checking all sends both ids in one cart-del
        // request, "1,2", and the header count falls to 0.
        view(page, "all_check").performClick();
        shows(page, "删除");
        view(page, "sure_btn").performClick();
        assertTrue(waitFor(() -> data("cart", "user_id", 1).isEmpty()));
        assertTrue(lastRequest("cart-del").contains("id=1,2"));
        shows(page, "购物车(0)");
    }
}
