/*
 * Binds each entry to a row showing its cover, title, view count, sales and sales amount, and
 * exposes the row and its delete button as clickable children.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.FuboShopLiveBean;

import java.util.List;

public class MyLiveAdapter extends BaseQuickAdapter<FuboShopLiveBean.DataBean.ListBean, BaseViewHolder> {

    public MyLiveAdapter(int layoutResId, @Nullable List<FuboShopLiveBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuboShopLiveBean.DataBean.ListBean item) {
        // This adapter sets no child-click listener itself, so these two clicks go to whichever
        // listener the host registers.
        helper.addOnClickListener(R.id.live_item)
                .addOnClickListener(R.id.tv_delete);
        helper
                .setText(R.id.title, item.getTitle())
                .setText(R.id.play, String.valueOf(item.getViews()))
                .setText(R.id.sale, "销售:" + item.getSales())
                .setText(R.id.amount, "销售额:" + item.getAmount());
        ImageView img = helper.getView(R.id.img);
        Glide.with(img.getContext()).load(item.getCover_image()).into(img);

    }
}
