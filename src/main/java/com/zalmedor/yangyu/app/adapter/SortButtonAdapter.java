/*
 * Fills one cell of the store category grid from a ShopCategoryBean. The text shows category_name,
 * and Glide loads img into the image view, showing a placeholder until the load finishes.
 */
package com.zalmedor.yangyu.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseadapter.BaseViewHolder;
import com.nate.customlibrary.baseadapter.MyBaseAdapter;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.bean.ShopCategoryBean;

import java.util.List;

/**
 * Store category grid cell: the category image above its name.
 */
public class SortButtonAdapter extends MyBaseAdapter<ShopCategoryBean> {

    public SortButtonAdapter(Context context, List<ShopCategoryBean> list) {
        // Every cell inflates layout_shop_category_rec_item2, which must hold category_name_txt
        // and category_img.
        super(context, R.layout.layout_shop_category_rec_item2, list);
    }

    @Override
    public void setConvert(BaseViewHolder viewHolder, ShopCategoryBean item) {
        viewHolder.setTextView(R.id.category_name_txt, item.category_name);
        // Glide shows the placeholder drawable while img loads; img is passed to Glide unchanged.
        Glide.with(mContext).load(item.img).placeholder(R.drawable.zhi_bo_32)
                .into((ImageView) viewHolder.getView(R.id.category_img));
    }
}
