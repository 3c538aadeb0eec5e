/*
 * Fills a BaseQuickAdapter list of color options from the shop init data, writing each option's
 * label into color_tv.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ShopInitBean;

import java.util.List;

public class CarColorSelectAdapter extends BaseQuickAdapter<ShopInitBean.DataBean.ColorBean, BaseViewHolder> {

    public CarColorSelectAdapter(int layoutResId, @Nullable List<ShopInitBean.DataBean.ColorBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInitBean.DataBean.ColorBean item) {
        // Concatenating with the empty string always yields a String, so a null label is shown as
        // the text "null".
        helper.setText(R.id.color_tv,""+item.getLabel());
    }

}
