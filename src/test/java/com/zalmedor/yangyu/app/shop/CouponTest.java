/*
 * Tests of claiming a coupon from the shop tab's strip, of refusing a second claim, and of the
 * user's coupon pages with their explanation screen. A claim is checked on screen through the
 * success text and the button visibility. It is also checked in the user_coupons table, which must
 * hold exactly one row for the user.
 */
package com.zalmedor.yangyu.app.shop;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalmedor.yangyu.app.activity.my.coupon.CouponActivity;
import com.zalmedor.yangyu.app.activity.my.coupon.CouponExplainActivity;
import com.zalmedor.yangyu.app.bean.StoreCouponBean;
import com.zalmedor.yangyu.app.ui.store.CouponReceiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CouponTest extends ShopTest {

    @Test
    public void aCouponOfTheStripIsClaimedAndShowsAmongMine() {
        loginAs(2);
        Activity home = BrowseTest.shopTab();
        // The first 领取 text in the window is clicked. It opens the receive screen for the 满99
        // coupon.
        click(home.getWindow().getDecorView(), "领取");
        Activity coupon = AppHost.follow(home);
        assertTrue(coupon instanceof CouponReceiveActivity);
        shows(coupon, "10", "满99元可用", "有效期：2020.09.13 - 2100.01.01", "新疆有机红枣");
        view(coupon, "receive_btn").performClick();
        // A successful claim shows the success text, hides the button and stores one user_coupons
        // row for user 2.
        assertTrue(waitFor(() -> view(coupon, "reveive_success_txt").getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, view(coupon, "receive_btn").getVisibility());
        assertEquals(1, data("user_coupons", "user_id", 2).size());
        view(coupon, "check_coupon_txt").performClick();
        Activity mine = AppHost.follow(coupon);
        assertTrue(mine instanceof CouponActivity);
        shows(mine, "新人券", "满99立减");
    }

    @Test
    public void aCouponIsClaimedOnceOnly() {
        loginAs(2);
        // The receive screen is opened twice directly from a bean with id 1, amount 10 and
        // threshold 99. The second claim must be refused with a toast, must leave the button
        // visible and must store no second row.
        StoreCouponBean bean = new StoreCouponBean();
        bean.id = 1;
        bean.amount = "10";
        bean.satisfying_amount = "99";
        Activity first = open(CouponReceiveActivity.class, CouponReceiveActivity.getBundle(bean));
        view(first, "receive_btn").performClick();
        assertTrue(waitFor(() -> view(first, "reveive_success_txt").getVisibility() == View.VISIBLE));
        Activity again = open(CouponReceiveActivity.class, CouponReceiveActivity.getBundle(bean));
        view(again, "receive_btn").performClick();
        assertTrue(waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, view(again, "receive_btn").getVisibility());
        assertEquals(1, data("user_coupons", "user_id", 2).size());
    }

    @Test
    public void myCouponsAreSplitIntoUnusedUsedAndExpiredWithTheirExplanation() {
        loginAs(1);
        Activity home = AppHost.launch();
        // Tapping school_ll and then pay_password_ll on the launcher opens the user's coupon
        // pages.
        view(home, "school_ll").performClick();
        view(home, "pay_password_ll").performClick();
        Activity mine = AppHost.follow(home);
        ViewPager pager = view(mine, "view_pager");
        shows(mine, "未使用", "新人券", "满99立减", "全场通用");
        // setCurrentItem with false jumps to each page without animation, so its text can be read
        // at once.
        pager.setCurrentItem(1, false);
        shows(mine, "满减券", "满299立减");
        pager.setCurrentItem(2, false);
        shows(mine, "过期券", "满50立减");
        // On the third page, the coupon from the first page must no longer be on screen.
        assertTrue(!shown(mine).contains("新人券"));
        settle();
        view(mine, "right_img").performClick();
        Activity explain = AppHost.follow(mine);
        assertTrue(explain instanceof CouponExplainActivity);
        shows(explain, "使用说明", "每笔订单限用一张优惠券");
    }
}
