/*
 * Drives the withdrawal and bank card screens as logged-in user 1 through helpers inherited from
 * WalletBase. It checks the text each screen shows, the toasts it raises, the user's balance
 * afterwards and the records that held() returns. Screens are opened one after another with
 * next(), and results are passed back with deliver(), in the order the app needs.
 */
package com.zalmedor.yangyu.app.wallet;

import android.app.Activity;

import com.zalmedor.yangyu.app.activity.wallet.WalletBankCardActivity;
import com.zalmedor.yangyu.app.activity.wallet.WalletWithDrawActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends WalletBase {

    @Test
    public void withdrawSplitOverCardsByRatesThatTotal100() {
        // Both balances below belong to this user: 88.00 in the wallet and 20.00 in bonus.
        loginAs(1);
        Activity withdraw = open(WalletWithDrawActivity.class, null);
        waitShown(withdraw, "招商银行(4321)");
        waitShown(withdraw, "爱心公益(5%)");
        waitShown(withdraw, "钱包余额\n88.00");
        // The radio buttons switch which balance is shown, so the test switches back to the wallet
        // balance before withdrawing from it.
        click(withdraw, "bonus_rb");
        waitShown(withdraw, "奖金余额\n20.00");
        click(withdraw, "balance_rb");
        waitShown(withdraw, "钱包余额\n88.00");
        click(withdraw, "with_draw_all");
        // with_draw_all fills in the whole shown balance, 88.00 here.
        assertEquals("88.00", ((android.widget.TextView) withdraw.findViewById(standin.AppHost.id("money_et"))).getText().toString());
        click(withdraw, "go_select_bank");
        Activity cards = next(withdraw);
        click(row(cards, "中国工商银行(3456)"), "cb");
        click(cards, "go_set_rate");
        Activity rates = next(cards);
        // The cards open at 48 and 47, and the fixed charity share of 5% brings the total to 100.
        assertTrue(shown(rates), shown(rates).contains("中国工商银行(3456) | 李华 | - | 48 | +\nrow: 招商银行(4321) | 李华 | - | 47"));
        // 40 + 47 + 5 is 92, not 100, so leaving is refused with a toast and the screen stays
        // open.
        type(row(rates, "中国工商银行"), "num", "40");
        click(rates, "back_ll");
        waitToast("银行卡比例总和不是100");
        assertFalse(rates.isFinishing());
        // 40 + 55 + 5 makes 100, so the rate screen may now close.
        type(row(rates, "招商银行"), "num", "55");
        click(rates, "back_ll");
        deliver(cards, rates);
        click(cards, "back_ll");
        deliver(withdraw, cards);
        assertTrue(shown(withdraw), shown(withdraw).contains("已选银行卡：\n2"));
        // 40.00 is split by rate: 40% gives 16.00 to the ICBC card, 55% gives 22.00 to the CMB
        // card, and the balance falls from 88.00 to 48.00.
        type(withdraw, "money_et", "40");
        click(withdraw, "submit");
        confirmDialog("123456");
        waitToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        assertEquals("48.00", user(1).getString("balance"));
        String held = held("withdrawals");
        assertTrue(held, held.contains("6222021001123456\",\"amount\":\"16.00\"") && held.contains("6214830100654321\",\"amount\":\"22.00\""));
    }

    @Test
    public void loneDecimalPointIsRefusedNotACrash() {
        loginAs(1);
        Activity withdraw = open(WalletWithDrawActivity.class, null);
        waitShown(withdraw, "招商银行(4321)");
        // A lone "." must be treated as no amount at all, and the balance must stay at 88.00.
        type(withdraw, "money_et", ".");
        click(withdraw, "submit");
        confirmDialog("123456");
        waitToast("请输入提现金额");
        assertFalse(withdraw.isFinishing());
        assertEquals("88.00", user(1).getString("balance"));
    }

    @Test
    public void addBankCard() {
        loginAs(1);
        Activity cards = open(WalletBankCardActivity.class, null);
        waitShown(cards, "爱心公益");
        click(cards, "right_tv");
        Activity add = next(cards);
        type(add, "card_user_name", "李华");
        type(add, "card_num", "6217000010002000300");
        // The 19 digits are shown grouped in fours, with the last group holding the remaining 3.
        assertTrue(shown(add), shown(add).contains("6217 0000 1000 2000 300"));
        type(add, "card_phone", "13800000001");
        click(add, "card_type");
        Activity banks = next(add);
        waitShown(banks, "中国建设银行");
        tap(row(banks, "中国建设银行"));
        deliver(add, banks);
        click(add, "submit");
        waitToast("添加成功");
        deliver(cards, add);
        // The new card is listed by bank name with its last four digits, 0300.
        waitShown(cards, "中国建设银行(0300)");
        assertTrue(held("bank_cards"), held("bank_cards").contains("\"bank_name\":\"中国建设银行\",\"user_card\":\"6217000010002000300\""));
    }
}
