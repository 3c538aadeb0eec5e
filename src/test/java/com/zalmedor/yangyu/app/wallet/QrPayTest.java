/*
 * Tests paying by QR code: the payee's code screen draws a bitmap, scan feeds that bitmap to
 * ScanActivity as the frame to read, and the pay screen it starts is driven through amount, note
 * and pay-password dialogs. Results are checked on toasts and on the StandInServer's users and
 * qr_payments records. Login switches between payee and payer, so codeOf has to run before scan.
 */
package com.zalmedor.yangyu.app.wallet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.zalmedor.yangyu.app.activity.my.MyQrCodeActivity;
import com.zalmedor.yangyu.app.activity.my.ScanActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QrPayTest extends WalletBase {

    @Test
    public void scanAndPayFromBalanceWithNote() {
        Activity pay = scan(codeOf(2), 1);
        assertTrue(pay.findViewById(AppHost.id("money_et")).isEnabled());
        type(pay, "money_et", "10");
        click(pay, "submit");
        // Submitting before balance is chosen ends with the payment-not-finished toast; balance is
        // chosen next.
        waitToast("支付未完成");
        click(pay, "set_mark_btn");
        confirmDialog("饭钱");
        click(pay, "balance");
        click(pay, "submit");
        confirmDialog("123456");
        waitToast("余额转账成功");
        assertTrue(pay.isFinishing());
        // The payer's balance falls by the 10 paid, from 88.00 to 78.00, and the payee's shows
        // 10.00.
        assertEquals("78.00", user(1).getString("balance"));
        assertEquals("10.00", user(2).getString("balance"));
        assertTrue(held("qr_payments"), held("qr_payments").contains("\"money\":\"10.00\",\"remark\":\"饭钱\",\"payment_type\":\"balance\",\"paid\":true"));
    }

    @Test
    public void payPasswordAndBalanceAreCheckedByTheServer() {
        Activity pay = scan(codeOf(2), 1);
        click(pay, "balance");
        type(pay, "money_et", "10");
        click(pay, "submit");
        confirmDialog("654321");
        // The server refuses the wrong pay password, and the balance stays as it was.
        waitToast("支付密码错误");
        // 88.01 is one cent more than the payer's 88.00, so even with the right password the
        // server refuses for lack of balance.
        type(pay, "money_et", "88.01");
        click(pay, "submit");
        confirmDialog("123456");
        waitToast("余额不足");
        assertFalse(pay.isFinishing());
        assertEquals("88.00", user(1).getString("balance"));
        assertFalse(held("qr_payments").contains("88.01"));
    }

    @Test
    @SuppressWarnings("unchecked")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // saving the code decodes its JPEG
    public void myCodeCarriesTheAmountSet() {
        ((java.util.List<java.util.Map<String, Object>>) standin.StandInServer.data().get("users")).get(1)
                .put("avatar", "https://backend.example/uploads/avatar/2.jpg"); // user 2's avatar, which serves nothing: the logo stands in
        Activity home = myTab(2);
        click(home, "qr_code_ll");
        Activity mine = next(home);
        Bitmap plain = code(mine);
        click(mine, "set_money_btn");
        Activity set = next(mine);
        type(set, "money_et", "8.8");
        click(set, "add_mark_btn");
        confirmDialog("水果");
        click(set, "confirm_btn");
        deliver(mine, set);
        // The set amount makes the screen draw a new bitmap, so reference inequality with the
        // plain one is enough.
        assertTrue(waitFor(() -> code(mine) != plain));
        assertTrue(shown(mine), shown(mine).contains("¥8.80"));
        click(mine, "download_qr_btn");
        waitToast("保存成功");
        // Scanning the code that carries an amount fills in 8.8 and disables the field, so the
        // payer cannot change the amount.
        Activity pay = scan(code(mine), 1);
        assertEquals("8.8", ((android.widget.TextView) pay.findViewById(AppHost.id("money_et"))).getText().toString());
        assertFalse(pay.findViewById(AppHost.id("money_et")).isEnabled());
    }

    @Test
    public void receipts() {
        loginAs(1);
        Activity mine = open(MyQrCodeActivity.class, null);
        click(mine, "qr_record_ll");
        // The record list shows an incoming transfer of 20.00 for user 1.
        waitShown(next(mine), "row: 转入¥：20.00 | 2024-05-10 12:00:00");
    }

    /**
     * Logs in as the payee so the code screen shows that user's code.
     */
    static Bitmap codeOf(int payee) {
        loginAs(payee);
        return code(open(MyQrCodeActivity.class, null));
    }

    /** The QR code the screen shows, once drawn. */
    static Bitmap code(Activity myCode) {
        ImageView qr = myCode.findViewById(AppHost.id("qr_iv"));
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        return ((BitmapDrawable) qr.getDrawable()).getBitmap();
    }

    /** The payer scans the code and gets the pay screen. */
    static Activity scan(Bitmap code, int payer) {
        loginAs(payer);
        // The payer is logged in before the screen opens; the bitmap is given to CaptureFragment
        // as the frame to read. ScanActivity finishes once it has read it and starts the pay
        // screen, which next returns.
        CaptureFragment.pendingFrame = code;
        Activity scan = open(ScanActivity.class, null);
        assertTrue(waitFor(() -> scan.isFinishing()));
        return next(scan);
    }
}
