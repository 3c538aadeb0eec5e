/*
 * Shows a payment-received notice, in the app's dialog style, with a payer line built as "<name>
 * 通过扫码向你支付" and an amount prefixed with "¥". The confirm button only dismisses the dialog. Both
 * setters return the dialog, so they can be chained before show().
 */
package com.zalmedor.yangyu.app.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zalmedor.yangyu.app.R;

/**
 * 扫码收款到账提示dialog
 */
public class TxsDialog extends Dialog {

    private TextView txs_title_txt;
    private TextView txs_money_txt;

    public TxsDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_txs);
        txs_title_txt = (TextView) findViewById(R.id.txs_title_txt);
        txs_money_txt = (TextView) findViewById(R.id.txs_money_txt);
        findViewById(R.id.txs_confirm).setOnClickListener(v -> dismiss());
    }

    //付款人
    public TxsDialog setDialogTitle(String name) {
        // A null name shows as the word "null", because string concatenation turns null into
        // "null".
        txs_title_txt.setText(name + " 通过扫码向你支付");
        return this;
    }

    //金额(元)
    public TxsDialog setMoney(String money) {
        txs_money_txt.setText("¥" + money);
        return this;
    }
}
