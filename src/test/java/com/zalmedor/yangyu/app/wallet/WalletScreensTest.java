/*
 * Checks user 1's wallet screens against seeded records: the wallet and blessing-point summaries,
 * the bill and point details filtered by month, bill paging, top-up by both pay methods,
 * withdrawal records, gifts with the gold-to-balance conversion, and the point tabs. Screens are
 * reached by clicking ids from the my tab, or opened directly.
 */
package com.zalmedor.yangyu.app.wallet;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.lib.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalmedor.yangyu.app.activity.PointActivity;
import com.zalmedor.yangyu.app.activity.wallet.WalletActivity;
import com.zalmedor.yangyu.app.activity.wallet.WalletGiftActivity;
import com.zalmedor.yangyu.app.activity.wallet.WalletWithDrawListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AppHost;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletScreensTest extends WalletBase {

    @Test
    public void walletShowsBalanceAndRecentBills() {
        Activity home = myTab(1);
        click(home, "my_wallet_ll");
        Activity wallet = next(home);
        // The balance label and its amount are separate texts joined by a newline in shown, so one
        // check proves the label sits right before 88.00.
        waitShown(wallet, "row: 扫码付款 | 2024-06-12");
        waitShown(wallet, "当前余额\n88.00");
        assertTrue(shown(wallet), shown(wallet).contains("-12.00\nrow: 扫码收款") && shown(wallet).contains("+130.00"));
    }

    @Test
    public void blessingPointsShowUsableAndHistory() {
        Activity home = myTab(1);
        // The real_name_ll item of the my tab leads to the blessing-points screen.
        click(home, "real_name_ll");
        Activity fuqi = next(home);
        waitShown(fuqi, "row: 订单抵扣 | 2024-05-20 18:45:00 | -10");
        waitShown(fuqi, "可用福气\n120");
        assertTrue(shown(fuqi), shown(fuqi).contains("row: 每日签到 | 2024-05-01 09:00:00 | +100"));
    }

    @Test
    public void billsOfTheMonthPicked() {
        loginAs(1);
        Activity wallet = open(WalletActivity.class, null);
        click(wallet, "wallet_detail_ll");
        Activity detail = next(wallet);
        waitShown(detail, "扫码付款");
        pickApril2024(detail);
        // After April 2024 is picked, the June scan-payment row is gone and April's withdrawal and
        // top-up rows show; the bill request carries date=2024-04.
        assertTrue(waitFor(() -> !shown(detail).contains("扫码付款")));
        String s = shown(detail);
        assertTrue(s, s.contains("提现") && s.contains("余额充值") && !s.contains("扫码收款"));
        assertTrue(lastRequest("GET appserver.example bill?").contains("date=2024-04"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void billsArePagedToTheLastPage() {
        List<Map<String, Object>> bills = (List<Map<String, Object>>) StandInServer.data().get("bills");
        // Ten copies of the first bill join the seeded ones, 14 bills in all, so the detail list
        // must load more than one page.
        for (int i = 0; i < 10; i++) bills.add(new com.alibaba.fastjson.JSONObject(new LinkedHashMap<>(bills.get(0))));
        loginAs(1);
        Activity wallet = open(WalletActivity.class, null);
        click(wallet, "wallet_detail_ll");
        RecyclerView rv = next(wallet).findViewById(AppHost.id("lrv"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Each poll scrolls to the end so the adapter asks for the next page; the wait ends when
        // all 14 are loaded and the item count has no row beyond the data.
        assertTrue(waitFor(() -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 14 && adapter.getItemCount() == 14;
        }));
    }

    @Test
    public void pointsOfTheMonthPicked() {
        Activity home = myTab(1);
        click(home, "real_name_ll");
        Activity fuqi = next(home);
        click(fuqi, "wallet_detail_ll");
        Activity detail = next(fuqi);
        waitShown(detail, "每日签到");
        pickApril2024(detail);
        // The empty-list text shows because April 2024 has no point records.
        waitShown(detail, "暂无记录");
        assertTrue(lastRequest("GET appserver.example my-score?").contains("date=2024-04"));
    }

    /**
     * Opens the month picker dialog and sets its two wheels directly before confirming. The year
     * wheel's index is the year minus 1900, so 2024 is item 124; the month wheel counts from 0, so
     * April is item 3.
     */
    private static void pickApril2024(Activity detail) {
        click(detail, "money_detail_title_right");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker, wheels);
        wheels.get(0).setCurrentItem(2024 - 1900);
        wheels.get(1).setCurrentItem(4 - 1);
        clickText(picker, "确定");
    }

    @Test
    public void topUpStaysUnpaidThroughAlipayAndNeedsWeChat() {
        loginAs(1);
        Activity wallet = open(WalletActivity.class, null);
        click(wallet, "wallet_charge_tv");
        Activity charge = next(wallet);
        type(charge, "money_et", "50");
        click(charge, "submit");
        waitToast("支付未完成");
        // The default method sends pay_method=2 and leaves the top-up unpaid.
        assertTrue(lastRequest("POST appserver.example recharge").contains("pay_method=2"));
        click(charge, "weixin");
        click(charge, "submit");
        // Choosing weixin ends at a toast asking to install WeChat first.
        waitToast("请先安装微信");
        click(charge, "right_tv");
        // The top-up record shows 50.00 charged but 0.00 paid, and the balance stays at 88.00.
        waitShown(next(charge), "¥50.00 | 实付： | ¥0.00");
        assertEquals("88.00", user(1).getString("balance"));
    }

    @Test
    public void withdrawalRecords() {
        loginAs(1);
        Activity list = open(WalletWithDrawListActivity.class, null);
        waitShown(list, "row: 2024-04-20 10:00:00 | ¥50.00 | 中国工商银行(3456) | ¥50.00");
    }

    @Test
    public void giftsAndGoldToBalance() {
        loginAs(1);
        Activity gifts = open(WalletGiftActivity.class, null);
        waitShown(gifts, "row: 鲜花 | 来自：王芳 | +100金币");
        ((ViewPager) gifts.findViewById(AppHost.id("viewPager"))).setCurrentItem(1, false);
        // The pager's second page lists gifts sent, with the gold taken away.
        waitShown(gifts, "row: 爱心 | 送给：王芳 | -50金币");
        waitShown(gifts, "我的金币\n1200");
        tap(gifts.findViewById(AppHost.id("switch_balance")));
        Activity convert = next(gifts);
        waitShown(convert, "100金币=¥1.00");
        type(convert, "input_money", "500");
        click(convert, "submit");
        waitToast("转换成功");
        assertTrue(convert.isFinishing());
        // At 100 gold to 1.00, converting 500 gold adds 5.00, so the balance goes from 88.00 to
        // 93.00.
        assertEquals("93.00", user(1).getString("balance"));
        tap(gifts.findViewById(AppHost.id("switch_balance")));
        convert = next(gifts);
        // Reopened, the converter shows the 700 gold left from 1200 after 500 were converted.
        waitShown(convert, "¥700");
        click(convert, "right_tv");
        Activity records = next(convert);
        waitShown(records, "+¥5.00");
        assertTrue(shown(records).contains("row: 500金币 | "));
    }

    @Test
    public void pointTabs() {
        // Items 1 and 2 of the FragmentPagerAdapter are the income and usage tabs, and each must
        // show only its own sign of points.
        Activity points = open(PointActivity.class, null);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) points.findViewById(AppHost.id("viewPager"))).getAdapter();
        String income = String.join("\n", AppHost.texts(tabs.getItem(1).getView()));
        String used = String.join("\n", AppHost.texts(tabs.getItem(2).getView()));
        assertTrue(shown(points), shown(points).contains("积分收入\n积分使用"));
        assertTrue(income, income.contains("+10积分") && !income.contains("-10积分"));
        assertTrue(used, used.contains("-10积分") && !used.contains("+10积分"));
    }

    /**
     * Collects every WheelView under v, depth first in child order; pickApril2024 relies on the
     * year wheel coming first.
     */
    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }
}
