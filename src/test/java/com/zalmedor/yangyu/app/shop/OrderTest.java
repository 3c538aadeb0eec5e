/*
 * Tests of the confirm-order page reached through buy now: the default address, deduction with
 * points, pay type, coupon choice, and managing addresses with their regions. order() drives the
 * spec sheet to the confirm page and waits for its coupon and address loads. top() gives the view
 * of a fragment by its tag. The tests check the text shown and the rows in the orders, users,
 * user_coupons and addresses tables.
 */
package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrderTest extends ShopTest {

    /** Buy now on the product's detail: its first spec, that many pieces; the confirm-order page once loaded. */
    static View order(Activity detail, int quantity) {
        View sheet = CartTest.sheet(detail, "buy_now_btn");
        // Picks the first spec chip. The quantity starts at 1, so quantity − 1 taps reach the
        // wanted count.
        View spec = ((android.view.ViewGroup) view(sheet, "shop_type_tag_lt")).getChildAt(0);
        spec.performClick();
        for (int i = 1; i < quantity; i++) tap(view(sheet, "add_btn"));
        click(sheet, "下一步");
        View order = fragment(detail, "ConfirmOrderFragment").getView();
        // The coupon and default-address answers are awaited, and settle applies them, so callers
        // see a fully loaded page.
        assertTrue(waitFor(() -> lastRequest("my-usable") != null && lastRequest("address-defaulta") != null));
        settle();
        return order;
    }

    static View top(Activity a, String tag) {
        return fragment(a, tag).getView();
    }

    @Test
    public void anOrderTakesTheDefaultAddressPointsAndPayTypeAndGoesToPay() {
        loginAs(1);
        // User 1 is given 1500 points. Two pieces at 39.90 give 79.8, and turning the switch on
        // deducts 10.0 for 1000 points, leaving 69.80. After the order, 1500 − 1000 = 500 points
        // remain.
        data("users", "id", 1).get(0).put("score", 1500);
        Activity detail = ProductTest.detail("1");
        View order = order(detail, 2);
        shows(order, "李华", "13800000001", "广东省广州市天河区体育西路100号", "¥ 79.8", "运费：包邮",
                "共1500福气，可使用1000福气抵扣10.0元");
        view(order, "blessing_switch").performClick();
        shows(order, "-¥ 10.0", "69.80");
        view(order, "pay_type_txt").performClick();
        // Choosing cash shows 货到付款, and the order is stored with pay_method 3.
        view(order, "cash_rb").performClick();
        shows(order, "货到付款");
        view(order, "confirm_order_btn").performClick();
        shows(top(detail, "PayCenterFragment"), "69.80", "确认支付 ¥69.80");
        Map<String, Object> made = data("orders").get(0);
        assertEquals("69.80", made.get("amount"));
        assertEquals("10.00", made.get("score_amount"));
        assertEquals(3, made.get("pay_method"));
        assertEquals(500, data("users", "id", 1).get(0).get("score"));
    }

    @Test
    public void anOrderWithNoAddressIsNotSent() {
        loginAs(2);
        View order = order(ProductTest.detail("1"), 1);
        // User 2 has no address and no points, so the switch is disabled. Confirming only shows a
        // toast: no create-order request is sent and no order is stored.
        shows(order, "请添加收货地址 >", "共0福气,低于1000无法抵扣");
        assertFalse(view(order, "blessing_switch").isEnabled());
        view(order, "confirm_order_btn").performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(lastRequest("create-order"));
        assertTrue(data("orders").isEmpty());
    }

    @Test
    public void aCouponReachedByTheSubtotalIsPickedAndTaken() {
        loginAs(1);
        // User coupon 2 is made unused, so it is a candidate that the list must still filter by
        // the subtotal.
        data("user_coupons", "id", 2).get(0).put("used", 0);
        Activity detail = ProductTest.detail("1");
        View order = order(detail, 3);
        view(order, "coupon_llt").performClick();
        View select = top(detail, "CouponSelectFragment");
        RecyclerView list = view(select, "rec_view");
        row(list, "满99元可用").performClick();
        assertFalse(shown(list).contains("满299元可用"));
        // Three pieces give a subtotal of 119.7, which is sent as goods_amount. It reaches the 99
        // threshold but not 299, and the 10 off leaves 109.70.
        assertTrue(lastRequest("available-coupon").contains("goods_amount=119.7"));
        view(select, "sure_btn").performClick();
        shows(order, "-¥10", "109.70");
        view(order, "confirm_order_btn").performClick();
        assertTrue(waitFor(() -> !data("orders").isEmpty()));
        assertEquals("109.70", data("orders").get(0).get("amount"));
        // Placing the order marks the chosen coupon as used.
        assertEquals(1, data("user_coupons", "id", 1).get(0).get("used"));
    }

    @Test
    public void anAddressIsAddedWithItsRegionAndPickedForTheOrder() {
        loginAs(1);
        Activity detail = ProductTest.detail("1");
        View order = order(detail, 1);
        view(order, "address_clt").performClick();
        View manager = top(detail, "AddressManagerFragment");
        shows(manager, "广东省广州市天河区体育西路100号");
        view(manager, "add_new_address_rlt").performClick();
        View edit = top(detail, "AddressEditFragment");
        ((EditText) view(edit, "address_name_edit")).setText("张伟");
        ((EditText) view(edit, "address_phone_edit")).setText("13900000003");
        ((EditText) view(edit, "address_detail_edit")).setText("中关村大街1号");
        view(edit, "address_select_clt").performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View regions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Tapping 北京市 on the first level reloads the list with only 北京市, so it is tapped again,
        // and then 海淀区. The chosen region reads as the three names joined together.
        row(view(regions, "rec_view"), "北京市").performClick();
        assertTrue(waitFor(() -> shown(view(regions, "rec_view")).equals("row: 北京市")));
        row(view(regions, "rec_view"), "北京市").performClick();
        row(view(regions, "rec_view"), "海淀区").performClick();
        shows(edit, "北京市北京市海淀区");
        view(edit, "defalut_switch").performClick();
        click(edit, "保存");
        // The saved address is the region followed by the detail. Making the new address the
        // default clears the flag on the old one.
        assertTrue(waitFor(() -> data("addresses").size() == 2));
        Map<String, Object> added = data("addresses").get(1);
        assertEquals("北京市北京市海淀区中关村大街1号", added.get("address"));
        assertEquals(1, added.get("is_default"));
        assertEquals(0, data("addresses").get(0).get("is_default"));
        // Picking the new row in the manager takes the order page to that address.
        row(view(manager, "rec_view"), "中关村大街1号").performClick();
        shows(order, "张伟", "13900000003", "北京市北京市海淀区中关村大街1号");
    }

    @Test
    public void addressesAreEditedMadeDefaultAndDeleted() {
        loginAs(1);
        // A second, non-default address with id 2 is seeded, so the manager shows two rows.
        Map<String, Object> second = added("addresses", 0);
        second.put("id", 2);
        second.put("city_id", 440300);
        second.put("district", 440305);
        second.put("address", "广东省深圳市南山区科技园1栋");
        second.put("is_default", 0);
        Activity detail = ProductTest.detail("1");
        view(order(detail, 1), "address_clt").performClick();
        View manager = top(detail, "AddressManagerFragment");
        RecyclerView rows = view(manager, "rec_view");
        // Checking default on address 2 sets its flag to 1 and clears the flag on address 1.
        view(row(rows, "科技园1栋"), "default_check").performClick();
        assertTrue(waitFor(() -> data("addresses", "id", 2).get(0).get("is_default").equals(1)));
        assertEquals(0, data("addresses", "id", 1).get(0).get("is_default"));

        view(row(rows, "体育西路100号"), "edit_address_txt").performClick();
        View edit = top(detail, "AddressEditFragment");
        EditText detailBox = view(edit, "address_detail_edit");
        // The edit box holds only the detail part. Saving puts the region back in front of it.
        assertEquals("体育西路100号", detailBox.getText().toString());
        detailBox.setText("体育西路200号");
        click(edit, "保存");
        assertTrue(waitFor(() -> "广东省广州市天河区体育西路200号".equals(data("addresses", "id", 1).get(0).get("address"))));

        view(row(rows, "体育西路200号"), "delete_txt").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> data("addresses", "id", 1).isEmpty()));
        assertTrue(waitFor(() -> !shown(rows).contains("体育西路200号")));
    }
}
