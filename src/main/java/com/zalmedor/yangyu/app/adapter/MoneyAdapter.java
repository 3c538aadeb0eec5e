/*
 * Lists wallet entries. Each row shows the entry's type text, its creation time formatted by
 * CouponBean.getFormatTime, and the amount with a sign and a color chosen by genre.
 */
package com.zalmedor.yangyu.app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.CouponBean;
import com.zalmedor.yangyu.app.bean.WalletIndexBean;

public class MoneyAdapter extends BaseQuickAdapter<WalletIndexBean.DataEntity.ListEntity, BaseViewHolder> {
    public MoneyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletIndexBean.DataEntity.ListEntity item) {
        helper.setText(R.id.item_money_name, item.getType_text());
        // create_time is turned into a String because getFormatTime takes the time as text.
        helper.setText(R.id.item_money_time, CouponBean.getFormatTime(String.valueOf(item.getCreate_time())));
        TextView money = (TextView) helper.itemView.findViewById(R.id.item_money_money);
        // A genre of 1 is income and is shown with "+" in red (#f63728); any other genre is shown
        // with "-" in dark grey (#323334). Example: genre 1 with amount 20 shows "+20" in red.
        if (item.getGenre() == 1) {
            money.setText("+" + item.getAmount());
            money.setTextColor(Color.parseColor("#f63728"));
        } else {
            money.setText("-" + item.getAmount());
            money.setTextColor(Color.parseColor("#323334"));
        }
    }
}
