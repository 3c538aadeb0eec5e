/*
 * Binds each collected item to a row with its default image, name and sale price. The image is
 * loaded with the base adapter's context, and the text fields are written exactly as the bean
 * returns them.
 */
package com.zalmedor.yangyu.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.MyCollectBean;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean.DataBean.ListBean, BaseViewHolder> {
    public MyCollectAdapter(int layoutResId, @Nullable List<MyCollectBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean.DataBean.ListBean item) {
        ImageView item_iv = helper.getView(R.id.item_iv);
        // Glide is called only for a non-empty URL. Otherwise the recycled ImageView is cleared.
        if (!TextUtils.isEmpty(item.getDefault_image())) {
            Glide.with(mContext).load(item.getDefault_image()).into(item_iv);
        } else {
            Glide.clear(item_iv);
        }
        helper.setText(R.id.item_title_tv, item.getName());
        // The sale price goes in as returned, with no currency sign or number formatting added.
        helper.setText(R.id.item_price_tv, item.getSale_price());
    }
}
