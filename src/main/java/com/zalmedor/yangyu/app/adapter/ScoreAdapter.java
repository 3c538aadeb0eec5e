/*
 * Lists score changes with their type, time and a signed, coloured amount.
 */
package com.zalmedor.yangyu.app.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ScoreBean;

public class ScoreAdapter extends BaseQuickAdapter<ScoreBean.DataBean.ListBean,BaseViewHolder> {
    /**
     * No initial list is passed in, so rows appear only once data is given to the adapter.
     */
    public ScoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreBean.DataBean.ListBean item) {
        helper.setText(R.id.item_money_name,item.getType());
        helper.setText(R.id.item_money_time,item.getCreate_time());
        TextView money=helper.itemView.findViewById(R.id.item_money_money);
        // Only a mode exactly equal to 收入 gets a plus sign and the first colour, and any other
        // mode gets a minus sign. Example: a score of 20 in mode 收入 shows +20.
        if(item.getMode().equals("收入")){
            money.setText("+"+item.getScore());
            money.setTextColor(Color.parseColor("#f63728"));
        }else{
            money.setText("-"+item.getScore());
            money.setTextColor(Color.parseColor("#323334"));
        }

    }
}
